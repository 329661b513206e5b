/*
 * Holds one primary care manager's contact details as ten strings and moves them through an
 * Android Parcel. writeToParcel and the Parcel constructor walk the fields in one fixed order,
 * name first and state last. Adding, removing or reordering a field in one of them without the
 * other shifts every later value into the wrong field. CREATOR lets Parcel rebuild the object
 * through SessionCreator.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable session record. The eligibility results keep one PCM address in each one: the PCM's
 * name and id, three address lines, city, fax, phone, zip and state.
 */
public class Session implements Parcelable {

    private String name;
    private String id;
    private String address1;
    private String address2;
    private String address3;
    private String city;
    private String fax;
    private String phone;
    private String zip;
    private String state;

    /**
     * Leaves every field null; a null string comes back as null after a writeString/readString
     * round trip.
     */
    public Session() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    public Session(Parcel source) {
        // A Parcel carries no field names, so each read takes the next value; reading fewer or
        // more strings than writeToParcel wrote misaligns the rest.
        this.name = source.readString();
        this.id = source.readString();
        this.address1 = source.readString();
        this.address2 = source.readString();
        this.address3 = source.readString();
        this.city = source.readString();
        this.fax = source.readString();
        this.phone = source.readString();
        this.zip = source.readString();
        this.state = source.readString();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress1() {
        return this.address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress2() {
        return this.address2;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return this.city;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getFax() {
        return this.fax;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getZip() {
        return this.zip;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return this.state;
    }

    /**
     * Zero, because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.id);
        parcel.writeString(this.address1);
        parcel.writeString(this.address2);
        parcel.writeString(this.address3);
        parcel.writeString(this.city);
        parcel.writeString(this.fax);
        parcel.writeString(this.phone);
        parcel.writeString(this.zip);
        parcel.writeString(this.state);
    }

    /**
     * Parcel looks up this public static field by name when it unmarshals a Session.
     */
    public static final Parcelable.Creator<Session> CREATOR = new SessionCreator();
}
