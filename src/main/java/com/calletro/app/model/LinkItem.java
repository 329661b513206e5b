package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calletro.app.util.ListItemType;

/**
 * An installation or specialty row: url holds the code value, label the description shown.
 */
public class LinkItem implements Item, Parcelable {
    private String url;
    private String label;

    public LinkItem(String url, String label) {
        this.url = url;
        this.label = label;
    }

    public LinkItem(Parcel in) {
        this.url = in.readString();
        this.label = in.readString();
    }

    public String getUrl() {
        return this.url;
    }

    public String getLabel() {
        return this.label;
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
        parcel.writeString(this.url);
        parcel.writeString(this.label);
    }

    public static final Parcelable.Creator<LinkItem> CREATOR = new LinkItemCreator();
}
