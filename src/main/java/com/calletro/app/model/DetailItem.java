package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calletro.app.util.ListItemType;

/**
 * A specialty row: title holds the specialty code, detail the description shown.
 */
public class DetailItem implements Item, Parcelable {
    private String title;
    private String detail;

    public DetailItem() {
        this.title = "";
        this.detail = "";
    }

    public DetailItem(String detail, String title) {
        this.detail = detail;
        this.title = title;
    }

    public DetailItem(Parcel in) {
        this.title = in.readString();
        this.detail = in.readString();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpecialtyCode() {
        return this.title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return this.detail;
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
        parcel.writeString(this.title);
        parcel.writeString(this.detail);
    }

    public static final Parcelable.Creator<DetailItem> CREATOR = new DetailItemCreator();
}
