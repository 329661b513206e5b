/*
 * Wraps a mutable list of rows of any Item type so that the list can cross a Parcel as one object.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable list of header and link rows for the indexed lists.
 */
public class ItemList implements Parcelable {
    private List<Item> items;

    public ItemList() {
        this.items = new ArrayList<Item>();
    }

    public ItemList(Parcel in) {
        // readArrayList recreates each element from the class that writeList recorded, using this
        // class loader to find the row classes; every element must therefore be one that writeList
        // can write, such as the Parcelable rows.
        this.items = in.readArrayList(Item.class.getClassLoader());
    }

    public void addItem(Item item) {
        this.items.add(item);
    }

    /**
     * Returns the live list, so rows added through it are parceled too.
     */
    public List<Item> getItems() {
        return this.items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeList stores each element's class with its value.
        parcel.writeList(this.items);
    }

    public static final Parcelable.Creator<ItemList> CREATOR = new ItemListCreator();
}
