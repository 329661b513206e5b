/*
 * Called through Event.CREATOR: createFromParcel reads one whole event with its lists, and
 * newArray allocates an array with every slot null.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Event through its Parcel constructor and supplies typed arrays.
 */
final class EventCreator implements Parcelable.Creator<Event> {

    @Override
    public Event createFromParcel(Parcel source) {
        return new Event(source);
    }

    @Override
    public Event[] newArray(int size) {
        return new Event[size];
    }
}
