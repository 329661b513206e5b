/*
 * A clickable ITEM row that pairs a specialty code with its description. It can be built empty,
 * from both values, or from a Parcel. Parceling writes the code and then the description, and the
 * Parcel constructor reads them back in that same order.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calletro.app.util.ListItemType;

/**
 * A specialty row: its specialty code and the description shown.
 */
public class DetailItem implements Item, Parcelable {
    private String specialtyCode;
    private String specialtyDescription;

    public DetailItem() {
        this.specialtyCode = "";
        this.specialtyDescription = "";
    }

    /**
     * This constructor takes the description first and the code second, the reverse of the field
     * and parcel order. Swapping the arguments silently swaps the two values.
     */
    public DetailItem(String specialtyDescription, String specialtyCode) {
        this.specialtyDescription = specialtyDescription;
        this.specialtyCode = specialtyCode;
    }

    /**
     * Reads the code before the description, matching writeToParcel; reversing either side alone
     * would exchange the two fields.
     */
    public DetailItem(Parcel in) {
        this.specialtyCode = in.readString();
        this.specialtyDescription = in.readString();
    }

    public void setSpecialtyCode(String specialtyCode) {
        this.specialtyCode = specialtyCode;
    }

    public String getSpecialtyCode() {
        return this.specialtyCode;
    }

    public void setSpecialtyDescription(String specialtyDescription) {
        this.specialtyDescription = specialtyDescription;
    }

    public String getSpecialtyDescription() {
        return this.specialtyDescription;
    }

    @Override
    public ListItemType getType() {
        return ListItemType.ITEM;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.specialtyCode);
        parcel.writeString(this.specialtyDescription);
    }

    public static final Parcelable.Creator<DetailItem> CREATOR = new DetailItemCreator();
}
