/*
 * Called through LinkItem.CREATOR: createFromParcel reads one row, and newArray allocates an array
 * with every slot null.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds LinkItem through its Parcel constructor and supplies typed arrays.
 */
final class LinkItemCreator implements Parcelable.Creator<LinkItem> {

    @Override
    public LinkItem createFromParcel(Parcel source) {
        return new LinkItem(source);
    }

    @Override
    public LinkItem[] newArray(int size) {
        return new LinkItem[size];
    }
}
