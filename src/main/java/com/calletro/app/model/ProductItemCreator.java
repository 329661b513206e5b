/*
 * Called through ProductItem.CREATOR: createFromParcel reads one provider row, and newArray
 * allocates an array with every slot null.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ProductItem through its Parcel constructor and supplies typed arrays.
 */
final class ProductItemCreator implements Parcelable.Creator<ProductItem> {

    @Override
    public ProductItem createFromParcel(Parcel source) {
        return new ProductItem(source);
    }

    @Override
    public ProductItem[] newArray(int size) {
        return new ProductItem[size];
    }
}
