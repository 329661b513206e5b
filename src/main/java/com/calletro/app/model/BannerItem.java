/*
 * A clickable ITEM row carrying three specialty strings, which can be parceled so that a result
 * list survives being passed between screens. The Parcel constructor reads the strings in the same
 * order writeToParcel writes them: code, description, count. A new instance starts with empty
 * strings, so the getters return "" until a setter is called.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calletro.app.util.ListItemType;

/**
 * A specialty row of a result list: the specialty code, its description and the count text.
 */
public class BannerItem implements Item, Parcelable {
    private String specialtyCode;
    private String specialtyDescription;
    private String specialtyCount;

    public BannerItem() {
        this.specialtyCode = "";
        this.specialtyDescription = "";
        this.specialtyCount = "";
    }

    public BannerItem(Parcel in) {
        this.specialtyCode = in.readString();
        this.specialtyDescription = in.readString();
        this.specialtyCount = in.readString();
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

    /**
     * The count is kept as text, not as a number, so no parsing or range check happens here.
     */
    public void setSpecialtyCount(String specialtyCount) {
        this.specialtyCount = specialtyCount;
    }

    public String getSpecialtyCount() {
        return this.specialtyCount;
    }

    /**
     * DetailItem, LinkItem and ProductItem also return ITEM, so the type alone does not tell these
     * rows apart.
     */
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

    /**
     * Write order is code, description, count; any new field must be added at the same position in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.specialtyCode);
        parcel.writeString(this.specialtyDescription);
        parcel.writeString(this.specialtyCount);
    }

    public static final Parcelable.Creator<BannerItem> CREATOR = new BannerItemCreator();
}
