/*
 * A non-clickable HEADER row that holds one text value and is parceled as a single string.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calletro.app.util.ListItemType;

/**
 * A heading row (one letter) in the indexed lists.
 */
public class HeaderItem implements Item, Parcelable {
    private String text;

    /**
     * The text is stored as given; nothing checks that it is one letter, so longer text or null is
     * kept as is.
     */
    public HeaderItem(String text) {
        this.text = text;
    }

    public HeaderItem(Parcel in) {
        this.text = in.readString();
    }

    public String getText() {
        return this.text;
    }

    @Override
    public ListItemType getType() {
        return ListItemType.HEADER;
    }

    /**
     * Returns false, so heading rows, unlike every other row type here, do not take taps.
     */
    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.text);
    }

    public static final Parcelable.Creator<HeaderItem> CREATOR = new HeaderItemCreator();
}
