/*
 * Lets Parcel rebuild a Session. createFromParcel reads through the Parcel constructor, and
 * newArray supplies a typed array of nulls.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Session through its Parcel constructor and supplies typed arrays.
 */
final class SessionCreator implements Parcelable.Creator<Session> {

    @Override
    public Session createFromParcel(Parcel source) {
        return new Session(source);
    }

    @Override
    public Session[] newArray(int size) {
        return new Session[size];
    }
}
