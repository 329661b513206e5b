/*
 * Called through ItemList.CREATOR: createFromParcel reads the whole row list, and newArray
 * allocates an array with every slot null.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ItemList through its Parcel constructor and supplies typed arrays.
 */
final class ItemListCreator implements Parcelable.Creator<ItemList> {

    @Override
    public ItemList createFromParcel(Parcel source) {
        return new ItemList(source);
    }

    @Override
    public ItemList[] newArray(int size) {
        return new ItemList[size];
    }
}
