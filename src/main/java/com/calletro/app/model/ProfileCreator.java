/*
 * Lets the Android Parcelable machinery rebuild a Profile. createFromParcel hands the Parcel to
 * Profile's constructor, and newArray makes an empty typed array.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Profile through its Parcel constructor and supplies typed arrays.
 */
final class ProfileCreator implements Parcelable.Creator<Profile> {

    @Override
    public Profile createFromParcel(Parcel source) {
        return new Profile(source);
    }

    @Override
    public Profile[] newArray(int size) {
        return new Profile[size];
    }
}
