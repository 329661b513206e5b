package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Cart implements Parcelable {
    private List<Item> items;
    private DetailItem details;
    private boolean expanded;
    private boolean enabled;
    private List<Item> extraItems;

    /**
     * extraItems is left null here, so call setExtraItems before addExtraItem.
     */
    public Cart() {
        this.items = new ArrayList<Item>();
        this.details = new DetailItem();
        this.expanded = false;
        this.enabled = true;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: items, details, expanded,
     * extraItems, enabled.
     */
    public Cart(Parcel source) {
        this.items = source.readArrayList(ProductItem.class.getClassLoader());
        this.details = source.readParcelable(DetailItem.class.getClassLoader());
        this.expanded = source.readInt() != 0;
        this.extraItems = new ArrayList<Item>();

        this.extraItems = source.readArrayList(Item.class.getClassLoader());
        this.enabled = source.readInt() != 0;
    }

    public void addItem(Item item) {
        items.add(item);
    }

    public List<Item> getItems() {
        return this.items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public Item getItem(int position) {
        return this.items.get(position);
    }

    public void setDetails(DetailItem details) {
        this.details = details;
    }

    public DetailItem getDetails() {
        return this.details;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setExtraItems(List<Item> extraItems) {
        this.extraItems = extraItems;
    }

    public List<Item> getExtraItems() {
        return this.extraItems;
    }

    /**
     * Only a BannerItem is accepted here, although the list is typed as Item.
     */
    public void addExtraItem(BannerItem extraItem) {
        this.extraItems.add(extraItem);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeList stores each element's class with its value, so every element must be writable
        // by Parcel.
        parcel.writeList(this.items);
        // The flag is passed on to DetailItem's own writeToParcel.
        parcel.writeParcelable(this.details, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        parcel.writeInt(this.expanded ? 1 : 0);
        parcel.writeList(this.extraItems);
        parcel.writeInt(this.enabled ? 1 : 0);
    }

    public static final Parcelable.Creator<Cart> CREATOR = new CartCreator();
}
