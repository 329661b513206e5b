/*
 * Holds one provider type as an int code, a display title and a list of rows, and carries them
 * through an Android Parcel. writeToParcel and the Parcel constructor must keep the same order:
 * int, then string, then list. CREATOR routes unparceling back to that constructor.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider type model: the type code sent as "ProviderType", the type name shown as the title,
 * and the header and specialty rows of its picker.
 */
public class Section implements Parcelable {
    private int providerType;
    private String title;
    private List<Item> items;

    /**
     * Starts with an empty, mutable list so that addItem works before any setItems call.
     */
    public Section() {
        this.providerType = 0;
        this.title = "";
        this.items = new ArrayList<Item>();
    }

    public Section(Parcel in) {
        this.providerType = in.readInt();
        this.title = in.readString();
        // Item's class loader lets the Parcel resolve the element classes that writeList recorded.
        this.items = in.readArrayList(Item.class.getClassLoader());
    }

    public void setTypeIdentifier(int providerType) {
        this.providerType = providerType;
    }

    public int getProviderType() {
        return this.providerType;
    }

    public void setTypeName(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Keeps the given list itself, so later addItem calls add to the caller's list.
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<Item> getItems() {
        return this.items;
    }

    public void addItem(Item item) {
        this.items.add(item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.providerType);
        parcel.writeString(this.title);
        // writeList stores each element's class with its value.
        parcel.writeList(this.items);
    }

    public static final Parcelable.Creator<Section> CREATOR = new SectionCreator();
}
