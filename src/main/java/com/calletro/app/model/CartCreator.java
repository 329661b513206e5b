/*
 * Rebuilds Cart objects through Cart's Parcel constructor and creates arrays of the requested
 * size.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CartCreator implements Parcelable.Creator<Cart> {

    @Override
    public Cart createFromParcel(Parcel source) {
        return new Cart(source);
    }

    @Override
    public Cart[] newArray(int size) {
        return new Cart[size];
    }
}
