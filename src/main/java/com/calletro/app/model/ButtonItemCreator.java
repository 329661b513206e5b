/*
 * Called through ButtonItem.CREATOR: createFromParcel builds an empty row, and newArray allocates
 * an array of the requested size with every slot null.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ButtonItem through its Parcel constructor and supplies typed arrays.
 */
final class ButtonItemCreator implements Parcelable.Creator<ButtonItem> {

    @Override
    public ButtonItem createFromParcel(Parcel source) {
        return new ButtonItem(source);
    }

    @Override
    public ButtonItem[] newArray(int size) {
        return new ButtonItem[size];
    }
}
