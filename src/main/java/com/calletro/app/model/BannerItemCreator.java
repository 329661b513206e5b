/*
 * Called through BannerItem.CREATOR: createFromParcel reads one row, and newArray allocates an
 * array of the requested size with every slot null.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds BannerItem through its Parcel constructor and supplies typed arrays.
 */
final class BannerItemCreator implements Parcelable.Creator<BannerItem> {

    @Override
    public BannerItem createFromParcel(Parcel source) {
        return new BannerItem(source);
    }

    @Override
    public BannerItem[] newArray(int size) {
        return new BannerItem[size];
    }
}
