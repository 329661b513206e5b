/*
 * Holds five strings for one fiscal-year amount and carries them across a Parcel. Values are read
 * back by position, not by name, so the Parcel constructor and writeToParcel must keep the same
 * field order. There are no setters, so an instance does not change after it is built.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable address record. The eligibility results keep one fiscal-year amount in each one,
 * in constructor order: applied, remaining, limit, name, scope.
 */
public class Address2 implements Parcelable {

    private String applied;
    private String remaining;
    private String limit;
    private String name;
    private String scope;

    /**
     * Arguments are stored as given, with no null check; a null value still survives parceling,
     * because writeString and readString carry null.
     */
    public Address2(String applied, String remaining, String limit, String name, String scope) {
        this.applied = applied;
        this.remaining = remaining;
        this.limit = limit;
        this.name = name;
        this.scope = scope;
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    public Address2(Parcel source) {
        this.applied = source.readString();
        this.remaining = source.readString();
        this.limit = source.readString();
        this.name = source.readString();
        this.scope = source.readString();
    }

    public String getApplied() {
        return this.applied;
    }

    public String getRemaining() {
        return this.remaining;
    }

    public String getLimit() {
        return this.limit;
    }

    public String getName() {
        return this.name;
    }

    public String getScope() {
        return this.scope;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.applied);
        parcel.writeString(this.remaining);
        parcel.writeString(this.limit);
        parcel.writeString(this.name);
        parcel.writeString(this.scope);
    }

    /**
     * Android finds the Creator through this static field named CREATOR when unparceling, for
     * example for each element of Event's typed list of fiscal-year amounts.
     */
    public static final Parcelable.Creator<Address2> CREATOR = new Address2Creator();
}
