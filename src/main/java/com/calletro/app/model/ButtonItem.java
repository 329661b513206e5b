/*
 * A clickable BUTTON row with no data. Parceling writes nothing and the Parcel constructor reads
 * nothing, so the round trip keeps only the row's class.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calletro.app.util.ListItemType;

/**
 * The button row that closes a provider result list. It carries no data.
 */
public class ButtonItem implements Item, Parcelable {

    public ButtonItem() {
    }

    public ButtonItem(Parcel in) {
    }

    @Override
    public ListItemType getType() {
        return ListItemType.BUTTON;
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
     * Must stay empty as long as the Parcel constructor reads nothing, or the reads and writes
     * would fall out of step.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    public static final Parcelable.Creator<ButtonItem> CREATOR = new ButtonItemCreator();
}
