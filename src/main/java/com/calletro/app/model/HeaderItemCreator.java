/*
 * Called through HeaderItem.CREATOR: createFromParcel reads one heading, and newArray allocates an
 * array with every slot null.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds HeaderItem through its Parcel constructor and supplies typed arrays.
 */
final class HeaderItemCreator implements Parcelable.Creator<HeaderItem> {

    @Override
    public HeaderItem createFromParcel(Parcel source) {
        return new HeaderItem(source);
    }

    @Override
    public HeaderItem[] newArray(int size) {
        return new HeaderItem[size];
    }
}
