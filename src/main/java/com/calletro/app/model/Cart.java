/*
 * Holds a cart's item list, one DetailItem as its specialty, a list of specialties and two flags:
 * whether more items are available and whether specialties are showing. Implementing Parcelable
 * lets a Cart travel inside a Parcel: writeToParcel writes the fields in a fixed order, and
 * CartCreator rebuilds the object through the Parcel constructor, which reads them back in that
 * same order. Callers change the cart through its setters and add methods.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Cart implements Parcelable {
    /**
     * getItems returns this same list rather than a copy, so changes a caller makes to it show up
     * in the cart.
     */
    private List<Item> items;
    private DetailItem specialty;
    private boolean moreAvailable;
    private boolean showingSpecialties;
    private List<Item> specialties;

    /**
     * specialties is left null here, so call setSpecialties before addSpecialty.
     */
    public Cart() {
        this.items = new ArrayList<Item>();
        this.specialty = new DetailItem();
        this.moreAvailable = false;
        // A new cart starts with specialties showing but with no more items available.
        this.showingSpecialties = true;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: items, specialty, moreAvailable,
     * specialties, showingSpecialties.
     */
    public Cart(Parcel source) {
        // Elements are created with ProductItem's class loader, so any Item subclass stored here
        // must be loadable through it.
        this.items = source.readArrayList(ProductItem.class.getClassLoader());
        this.specialty = source.readParcelable(DetailItem.class.getClassLoader());
        // Booleans travel as ints, written as 1 or 0; any nonzero value reads back as true.
        this.moreAvailable = source.readInt() != 0;
        this.specialties = new ArrayList<Item>();

        this.specialties = source.readArrayList(Item.class.getClassLoader());
        this.showingSpecialties = source.readInt() != 0;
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
        // Throws IndexOutOfBoundsException when position is outside 0 to size minus one.
        return this.items.get(position);
    }

    public void setSpecialty(DetailItem specialty) {
        this.specialty = specialty;
    }

    public DetailItem getSpecialty() {
        return this.specialty;
    }

    public void setMoreAvailable(boolean moreAvailable) {
        this.moreAvailable = moreAvailable;
    }

    public boolean isMoreAvailable() {
        return this.moreAvailable;
    }

    public void setSpecialties(List<Item> specialties) {
        this.specialties = specialties;
    }

    public List<Item> getSpecialties() {
        return this.specialties;
    }

    /**
     * Takes a BannerItem but stores it in the general Item list of specialties.
     */
    public void addSpecialty(BannerItem specialty) {
        this.specialties.add(specialty);
    }

    public void setShowingSpecialties(boolean showingSpecialties) {
        this.showingSpecialties = showingSpecialties;
    }

    public boolean isShowingSpecialties() {
        return this.showingSpecialties;
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each write here pairs with a read in the Parcel constructor; reordering either side
        // would hand values to the wrong fields.
        parcel.writeList(this.items);
        parcel.writeParcelable(this.specialty, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        parcel.writeInt(this.moreAvailable ? 1 : 0);
        parcel.writeList(this.specialties);
        parcel.writeInt(this.showingSpecialties ? 1 : 0);
    }

    /**
     * Android looks up this public static field by name to recreate Cart instances from a Parcel.
     */
    public static final Parcelable.Creator<Cart> CREATOR = new CartCreator();
}
