/*
 * Rebuilds StoreLocation objects through their Parcel constructor and creates arrays of the
 * requested size.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class StoreLocationCreator implements Parcelable.Creator<StoreLocation> {

    @Override
    public StoreLocation createFromParcel(Parcel source) {
        return new StoreLocation(source);
    }

    @Override
    public StoreLocation[] newArray(int size) {
        return new StoreLocation[size];
    }
}
