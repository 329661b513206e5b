/*
 * A clickable ITEM row holding 23 provider strings, a pcm flag and a list of hospital names,
 * filled field by field through the setters. For parceling, writeToParcel packs the 23 strings
 * into one array in a fixed order, then writes pcm as an int, then the string list. The Parcel
 * constructor unpacks them positionally in that same order. Any change to the strings must update
 * the array literal, the array size and the index assignments together, or values land in the
 * wrong fields.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calletro.app.util.ListItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * One provider of a result list, filled from the provider search and detail responses. Each
 * field is named after the response key it holds.
 */
public class ProductItem implements Item, Parcelable {
    private String providerId;
    private String providerSpecialty3;
    private String providerName;
    private String providerGender;
    private String driveTime;
    private String providerSpecialty1;
    private String phone;
    private String city;
    private String providerLanguages;
    private String networkId;
    /**
     * Distance and drive time are kept as the text received, so no units, parsing or range checks
     * apply here.
     */
    private String distance;
    private String address1;
    private String providerType;
    private String address2;
    private String patientAccept;
    private String zipCode;
    private String fax;
    private String providerPatientRestrictions;
    private String groupName;
    private String providerSpecialty2;
    private String acceptingNewPatients;
    private String state;
    private String ageLimit;
    /**
     * The only scalar field; it is parceled separately as an int after the string array, not
     * inside it.
     */
    private boolean pcm;
    /**
     * Starts as an empty list, never null, in both constructors.
     */
    private List<String> hospitalAdmittingPrivileges;

    /**
     * Every string starts empty, so the getters never return null.
     */
    public ProductItem() {
        this.providerId = "";
        this.providerSpecialty3 = "";
        this.providerName = "";
        this.providerGender = "";
        this.driveTime = "";
        this.providerSpecialty1 = "";
        this.phone = "";
        this.city = "";
        this.providerLanguages = "";
        this.networkId = "";
        this.distance = "";
        this.address1 = "";
        this.providerType = "";
        this.address2 = "";
        this.patientAccept = "";
        this.zipCode = "";
        this.fax = "";
        this.providerPatientRestrictions = "";
        this.groupName = "";
        this.providerSpecialty2 = "";
        this.acceptingNewPatients = "";
        this.state = "";
        this.ageLimit = "";
        this.pcm = false;
        this.hospitalAdmittingPrivileges = new ArrayList<String>();
    }

    /**
     * Reads fields in the order writeToParcel writes them: the strings, pcm, hospitalAdmittingPrivileges.
     */
    public ProductItem(Parcel in) {
        // readStringArray fills this preallocated array, so its length must equal the number of
        // strings in writeToParcel's array, currently 23.
        String[] data = new String[23];
        in.readStringArray(data);
        // Index i must match position i in writeToParcel's array; for example, data[2] is
        // providerName because providerName is third in that array.
        this.providerId = data[0];
        this.providerSpecialty3 = data[1];
        this.providerName = data[2];
        this.providerGender = data[3];
        this.driveTime = data[4];
        this.providerSpecialty1 = data[5];
        this.phone = data[6];
        this.city = data[7];
        this.providerLanguages = data[8];
        this.networkId = data[9];
        this.distance = data[10];
        this.address1 = data[11];
        this.providerType = data[12];
        this.address2 = data[13];
        this.patientAccept = data[14];
        this.zipCode = data[15];
        this.fax = data[16];
        this.providerPatientRestrictions = data[17];
        this.groupName = data[18];
        this.providerSpecialty2 = data[19];
        this.acceptingNewPatients = data[20];
        this.state = data[21];
        // The last index, 22, is ageLimit, the final entry of the written array.
        this.ageLimit = data[22];
        // Decodes the int written for pcm: 1 becomes true, and any other non-zero value also reads
        // as true.
        this.pcm = in.readInt() != 0;
        // readStringList fills a list it is given rather than returning one, so an empty list is
        // created first.
        this.hospitalAdmittingPrivileges = new ArrayList<String>();
        in.readStringList(this.hospitalAdmittingPrivileges);
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderId() {
        return this.providerId;
    }

    public void setProviderSpecialty3(String providerSpecialty3) {
        this.providerSpecialty3 = providerSpecialty3;
    }

    public String getProviderSpecialty3() {
        return this.providerSpecialty3;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderName() {
        return this.providerName;
    }

    public void setProviderGender(String providerGender) {
        this.providerGender = providerGender;
    }

    public String getProviderGender() {
        return this.providerGender;
    }

    public void setDriveTime(String driveTime) {
        this.driveTime = driveTime;
    }

    public void setProviderSpecialty1(String providerSpecialty1) {
        this.providerSpecialty1 = providerSpecialty1;
    }

    public String getProviderSpecialty1() {
        return this.providerSpecialty1;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return this.city;
    }

    public void setProviderLanguages(String providerLanguages) {
        this.providerLanguages = providerLanguages;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance() {
        return this.distance;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress1() {
        return this.address1;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress2() {
        return this.address2;
    }

    public void setPatientAccept(String patientAccept) {
        this.patientAccept = patientAccept;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getZipCode() {
        return this.zipCode;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setProviderPatientRestrictions(String providerPatientRestrictions) {
        this.providerPatientRestrictions = providerPatientRestrictions;
    }

    public String getProviderPatientRestrictions() {
        return this.providerPatientRestrictions;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setProviderSpecialty2(String providerSpecialty2) {
        this.providerSpecialty2 = providerSpecialty2;
    }

    public String getProviderSpecialty2() {
        return this.providerSpecialty2;
    }

    public void setAcceptingNewPatients(String acceptingNewPatients) {
        this.acceptingNewPatients = acceptingNewPatients;
    }

    public String getAcceptingNewPatients() {
        return this.acceptingNewPatients;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return this.state;
    }

    public void setAgeLimit(String ageLimit) {
        this.ageLimit = ageLimit;
    }

    /**
     * pcm defaults to false and changes only through this setter or parceling.
     */
    public void setPcm(boolean pcm) {
        this.pcm = pcm;
    }

    public boolean isPcm() {
        return this.pcm;
    }

    /**
     * Adds without checking for duplicates, so a hospital added twice appears twice;
     * clearHospitalAdmittingPrivileges empties the list.
     */
    public void addHospitalAdmittingPrivilege(String hospitalName) {
        this.hospitalAdmittingPrivileges.add(hospitalName);
    }

    public void clearHospitalAdmittingPrivileges() {
        this.hospitalAdmittingPrivileges.clear();
    }

    /**
     * Returns the live list, so changes made by a caller show in this item and in the next parcel
     * write.
     */
    public List<String> getHospitalAdmittingPrivileges() {
        return this.hospitalAdmittingPrivileges;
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
        // The order of this array is the wire format and fixes each value's index on reading;
        // adding a string means growing this literal, the 23 in the Parcel constructor and its
        // index assignments together.
        parcel.writeStringArray(new String[] { providerId, providerSpecialty3, providerName, providerGender, driveTime,
                providerSpecialty1, phone, city, providerLanguages, networkId, distance, address1, providerType,
                address2, patientAccept, zipCode, fax, providerPatientRestrictions, groupName, providerSpecialty2, acceptingNewPatients, state,
                ageLimit });
        // Written after the string array and before the list, which is the same order the Parcel
        // constructor reads them in.
        parcel.writeInt(this.pcm ? 1 : 0);
        // writeStringList writes the list size and then each string, and readStringList reads them
        // back into the fresh list.
        parcel.writeStringList(this.hospitalAdmittingPrivileges);
    }

    public static final Parcelable.Creator<ProductItem> CREATOR = new ProductItemCreator();
}
