/*
 * Collects one payment's plan, member, card, billing and result fields as strings, plus a plan id
 * and an approval flag, and carries them between screens through a Parcel. Callers fill it field
 * by field through the setters, since the no-argument constructor leaves everything empty, and
 * read the result fields back later. writeToParcel writes the 21 strings in declaration order and
 * then the two ints. The Parcel constructor reads them back by position in that same order, so the
 * two must change together.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable payment record, carried through the payment screens under "Model".
 */
public class Profile implements Parcelable {

    private String planName;
    private String tricareId; // encrypted ID
    private String dateOfBirth; // encrypted birth date
    private String patientId;
    private String hcdpCode;
    private String sponsorSsn;
    private String planType; // rate plan name
    private String paymentAmount;
    private String expirationDate;
    private String cvv;
    private String cardTypeId;
    private String cardToken;
    private String cardholderName; // encrypted cardholder name
    private String billingAddress; // encrypted billing street
    private String billingCity; // encrypted billing city
    private String billingState;
    private String billingZip;
    private String billingCountry;
    private String confirmationNumber;
    private String responseCode;
    private String paymentDate;
    /**
     * The only int besides the approval flag; it is parceled after all 21 strings.
     */
    private int planId;
    private boolean approved;

    /**
     * Every string starts empty, so the card token reads "" until a card is entered.
     */
    public Profile() {
        this.planName = "";
        this.tricareId = "";
        this.dateOfBirth = "";
        this.patientId = "";
        this.hcdpCode = "";
        this.sponsorSsn = "";
        this.planType = "";
        this.paymentAmount = "";
        this.expirationDate = "";
        this.cvv = "";
        this.cardTypeId = "";
        this.cardToken = "";
        this.cardholderName = "";
        this.billingAddress = "";
        this.billingCity = "";
        this.billingState = "";
        this.billingZip = "";
        this.billingCountry = "";
        this.confirmationNumber = "";
        this.responseCode = "";
        this.paymentDate = "";
        // A new record starts with planId 0 and approved false until the setters change them.
        this.planId = 0;
        this.approved = false;
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    public Profile(Parcel source) {
        // Each readString takes the next string in sequence; there are no keys, so position alone
        // ties a value to its field.
        this.planName = source.readString();
        this.tricareId = source.readString();
        this.dateOfBirth = source.readString();
        this.patientId = source.readString();
        this.hcdpCode = source.readString();
        this.sponsorSsn = source.readString();
        this.planType = source.readString();
        this.paymentAmount = source.readString();
        this.expirationDate = source.readString();
        this.cvv = source.readString();
        this.cardTypeId = source.readString();
        this.cardToken = source.readString();
        this.cardholderName = source.readString();
        this.billingAddress = source.readString();
        this.billingCity = source.readString();
        this.billingState = source.readString();
        this.billingZip = source.readString();
        this.billingCountry = source.readString();
        this.confirmationNumber = source.readString();
        this.responseCode = source.readString();
        this.paymentDate = source.readString();
        // The two ints follow the 21 strings: planId is read as a raw int, and approved is decoded
        // from the int after it.
        this.planId = source.readInt();
        // Any non-zero value reads as approved; writeToParcel itself only writes 1 or 0.
        this.approved = source.readInt() != 0;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanName() {
        return this.planName;
    }

    public void setTricareId(String tricareId) {
        this.tricareId = tricareId;
    }

    public String getTricareId() {
        return this.tricareId;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public void setHcdpCode(String hcdpCode) {
        this.hcdpCode = hcdpCode;
    }

    public String getHcdpCode() {
        return this.hcdpCode;
    }

    public void setSponsorSsn(String sponsorSsn) {
        this.sponsorSsn = sponsorSsn;
    }

    public String getSponsorSsn() {
        return this.sponsorSsn;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentAmount() {
        return this.paymentAmount;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getExpirationDate() {
        return this.expirationDate;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getCvv() {
        return this.cvv;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public String getCardTypeId() {
        return this.cardTypeId;
    }

    /**
     * The value is stored as given, with no trimming or null check; a null set here is written as
     * null and read back as null.
     */
    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getCardToken() {
        return this.cardToken;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public String getCardholderName() {
        return this.cardholderName;
    }

    public void setBillingAddress(String billingAddress) {
        this.billingAddress = billingAddress;
    }

    public String getBillingAddress() {
        return this.billingAddress;
    }

    public void setBillingCity(String billingCity) {
        this.billingCity = billingCity;
    }

    public String getBillingCity() {
        return this.billingCity;
    }

    public void setBillingState(String billingState) {
        this.billingState = billingState;
    }

    public String getBillingState() {
        return this.billingState;
    }

    public void setBillingZip(String billingZip) {
        this.billingZip = billingZip;
    }

    public String getBillingZip() {
        return this.billingZip;
    }

    public void setBillingCountry(String billingCountry) {
        this.billingCountry = billingCountry;
    }

    public String getBillingCountry() {
        return this.billingCountry;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public String getConfirmationNumber() {
        return this.confirmationNumber;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getPaymentDate() {
        return this.paymentDate;
    }

    /**
     * The value is stored as given; nothing here checks that it is positive or matches planName.
     */
    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getPlanId() {
        return this.planId;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public boolean isApproved() {
        return this.approved;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is the wire format and must match the Parcel constructor line for line.
        // For example, a new string written after planName but not read would land in tricareId,
        // and every later field would take its neighbour's value.
        parcel.writeString(this.planName);
        parcel.writeString(this.tricareId);
        parcel.writeString(this.dateOfBirth);
        parcel.writeString(this.patientId);
        parcel.writeString(this.hcdpCode);
        parcel.writeString(this.sponsorSsn);
        parcel.writeString(this.planType);
        parcel.writeString(this.paymentAmount);
        parcel.writeString(this.expirationDate);
        parcel.writeString(this.cvv);
        parcel.writeString(this.cardTypeId);
        parcel.writeString(this.cardToken);
        parcel.writeString(this.cardholderName);
        parcel.writeString(this.billingAddress);
        parcel.writeString(this.billingCity);
        parcel.writeString(this.billingState);
        parcel.writeString(this.billingZip);
        parcel.writeString(this.billingCountry);
        parcel.writeString(this.confirmationNumber);
        parcel.writeString(this.responseCode);
        parcel.writeString(this.paymentDate);
        // The ints go last, so adding another string must go before this line on both sides.
        parcel.writeInt(this.planId);
        // approved is sent as an int, 1 for true and 0 for false, which the Parcel constructor
        // decodes with != 0.
        parcel.writeInt(this.approved ? 1 : 0);
    }

    /**
     * Android reads this static CREATOR field to rebuild a Profile whenever one is unparceled.
     */
    public static final Parcelable.Creator<Profile> CREATOR = new ProfileCreator();
}
