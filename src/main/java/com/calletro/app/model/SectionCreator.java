/*
 * Lets the Parcelable machinery rebuild a Section. createFromParcel defers to the Parcel
 * constructor, and newArray returns an array of nulls of the given size.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Section through its Parcel constructor and supplies typed arrays.
 */
final class SectionCreator implements Parcelable.Creator<Section> {

    @Override
    public Section createFromParcel(Parcel source) {
        return new Section(source);
    }

    @Override
    public Section[] newArray(int size) {
        return new Section[size];
    }
}
