/*
 * Called through Address2.CREATOR: createFromParcel reads one record, and newArray allocates an
 * array of the requested size with every slot null.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Address2 through its Parcel constructor and supplies typed arrays.
 */
final class Address2Creator implements Parcelable.Creator<Address2> {

    @Override
    public Address2 createFromParcel(Parcel source) {
        return new Address2(source);
    }

    @Override
    public Address2[] newArray(int size) {
        return new Address2[size];
    }
}
