/*
 * A clickable ITEM row that pairs a code with its label. Both values are fixed at construction and
 * parceled in the order code, then label.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calletro.app.util.ListItemType;

/**
 * An installation or specialty row: code holds the code value, label the description shown.
 */
public class LinkItem implements Item, Parcelable {
    private String code;
    private String label;

    /**
     * Takes the code first and the label second, the reverse of DetailItem's two-argument
     * constructor.
     */
    public LinkItem(String code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Must read the code before the label to match writeToParcel; reversing the reads would swap
     * the two values.
     */
    public LinkItem(Parcel in) {
        this.code = in.readString();
        this.label = in.readString();
    }

    public String getCode() {
        return this.code;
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
        parcel.writeString(this.code);
        parcel.writeString(this.label);
    }

    public static final Parcelable.Creator<LinkItem> CREATOR = new LinkItemCreator();
}
