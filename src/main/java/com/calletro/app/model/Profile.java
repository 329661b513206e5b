package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable payment record, carried through the payment screens under "Model". The comment on
 * each field tells which payment value it holds.
 */
public class Profile implements Parcelable {

    private String department; // plan name
    private String fax; // encrypted ID
    private String notes; // encrypted birth date
    private String language; // patient id
    private String timezone; // HCDP code
    private String avatarUrl; // sponsor SSN
    private String planType; // rate plan name
    private String company; // payment amount
    private String website; // card expiration date
    private String email; // card CVV
    private String zip; // card type code
    private String state; // card token
    private String code; // encrypted cardholder name
    private String name; // encrypted billing street
    private String address; // encrypted billing city
    private String nickname; // billing state
    private String birthDate; // billing zip
    private String city; // billing country
    private String phone; // confirmation number
    private String locale; // response code
    private String jobTitle; // payment date
    private int priority; // plan id
    private boolean active; // payment approved

    /**
     * Every string starts empty, so the token in state reads "" until a card is entered.
     */
    public Profile() {
        this.department = "";
        this.fax = "";
        this.notes = "";
        this.language = "";
        this.timezone = "";
        this.avatarUrl = "";
        this.planType = "";
        this.company = "";
        this.website = "";
        this.email = "";
        this.zip = "";
        this.state = "";
        this.code = "";
        this.name = "";
        this.address = "";
        this.nickname = "";
        this.birthDate = "";
        this.city = "";
        this.phone = "";
        this.locale = "";
        this.jobTitle = "";
        this.priority = 0;
        this.active = false;
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    public Profile(Parcel source) {
        this.department = source.readString();
        this.fax = source.readString();
        this.notes = source.readString();
        this.language = source.readString();
        this.timezone = source.readString();
        this.avatarUrl = source.readString();
        this.planType = source.readString();
        this.company = source.readString();
        this.website = source.readString();
        this.email = source.readString();
        this.zip = source.readString();
        this.state = source.readString();
        this.code = source.readString();
        this.name = source.readString();
        this.address = source.readString();
        this.nickname = source.readString();
        this.birthDate = source.readString();
        this.city = source.readString();
        this.phone = source.readString();
        this.locale = source.readString();
        this.jobTitle = source.readString();
        this.priority = source.readInt();
        this.active = source.readInt() != 0;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartment() {
        return this.department;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getFax() {
        return this.fax;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany() {
        return this.company;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getWebsite() {
        return this.website;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return this.email;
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

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return this.address;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getBirthDate() {
        return this.birthDate;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return this.city;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLocale() {
        return this.locale;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getJobTitle() {
        return this.jobTitle;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.department);
        parcel.writeString(this.fax);
        parcel.writeString(this.notes);
        parcel.writeString(this.language);
        parcel.writeString(this.timezone);
        parcel.writeString(this.avatarUrl);
        parcel.writeString(this.planType);
        parcel.writeString(this.company);
        parcel.writeString(this.website);
        parcel.writeString(this.email);
        parcel.writeString(this.zip);
        parcel.writeString(this.state);
        parcel.writeString(this.code);
        parcel.writeString(this.name);
        parcel.writeString(this.address);
        parcel.writeString(this.nickname);
        parcel.writeString(this.birthDate);
        parcel.writeString(this.city);
        parcel.writeString(this.phone);
        parcel.writeString(this.locale);
        parcel.writeString(this.jobTitle);
        parcel.writeInt(this.priority);
        parcel.writeInt(this.active ? 1 : 0);
    }

    public static final Parcelable.Creator<Profile> CREATOR = new ProfileCreator();
}
