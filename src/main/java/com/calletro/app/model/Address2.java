package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable address record. The eligibility results keep one fiscal-year amount in each one,
 * in constructor order: applied, remaining, limit, name, scope.
 */
public class Address2 implements Parcelable {

    private String street;
    private String city;
    private String state;
    private String country;
    private String zip;

    public Address2(String street, String city, String state, String country, String zip) {
        this.street = street;
        this.city = city;
        this.state = state;
        this.country = country;
        this.zip = zip;
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    public Address2(Parcel source) {
        this.street = source.readString();
        this.city = source.readString();
        this.state = source.readString();
        this.country = source.readString();
        this.zip = source.readString();
    }

    public String getStreet() {
        return this.street;
    }

    public String getCity() {
        return this.city;
    }

    public String getState() {
        return this.state;
    }

    public String getCountry() {
        return this.country;
    }

    public String getZip() {
        return this.zip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.street);
        parcel.writeString(this.city);
        parcel.writeString(this.state);
        parcel.writeString(this.country);
        parcel.writeString(this.zip);
    }

    public static final Parcelable.Creator<Address2> CREATOR = new Address2Creator();
}
