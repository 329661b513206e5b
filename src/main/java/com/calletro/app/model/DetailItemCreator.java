/*
 * Called through DetailItem.CREATOR: createFromParcel reads one row, and newArray allocates an
 * array of the requested size with every slot null.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds DetailItem through its Parcel constructor and supplies typed arrays.
 */
final class DetailItemCreator implements Parcelable.Creator<DetailItem> {

    @Override
    public DetailItem createFromParcel(Parcel source) {
        return new DetailItem(source);
    }

    @Override
    public DetailItem[] newArray(int size) {
        return new DetailItem[size];
    }
}
