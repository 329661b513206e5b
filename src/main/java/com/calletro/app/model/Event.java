/*
 * Bundles one event's six strings with two child lists, PCM addresses (Session) and fiscal-year
 * amounts (Address2), and passes the whole tree through a Parcel. Children are added one at a time
 * through addPcm and addFiscalYearAmount. writeToParcel then writes the strings followed by the
 * two typed lists. The Parcel constructor reads them back in exactly that order, so adding or
 * moving a field means changing both sides together.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable event record with its PCMs and fiscal-year amounts. The eligibility results keep the
 * status, the program, the as-of date and time, the typed first name and the birth year; each PCM
 * address is a Session and each fiscal-year amount an Address2.
 */
public class Event implements Parcelable {

    private String firstName;
    private String birthYear;
    private String date;
    private String time;
    private String program;
    private String status;
    private List<Session> pcms;
    private List<Address2> fiscalYearAmounts;

    /**
     * Only the two lists are created here; the six strings stay null until set, unlike ProductItem
     * and Profile, which start their strings as "".
     */
    public Event() {
        this.pcms = new ArrayList<Session>();
        this.fiscalYearAmounts = new ArrayList<Address2>();
    }

    /**
     * Reads fields in the same order writeToParcel writes them: six strings, PCMs, fiscal-year amounts.
     */
    public Event(Parcel source) {
        this.firstName = source.readString();
        this.birthYear = source.readString();
        this.date = source.readString();
        this.time = source.readString();
        this.program = source.readString();
        this.status = source.readString();
        // createTypedArrayList rebuilds each element with the Creator it is given, so the Creator
        // must match the element type that writeTypedList wrote at this position.
        this.pcms = source.createTypedArrayList(Session.CREATOR);
        this.fiscalYearAmounts = source.createTypedArrayList(Address2.CREATOR);
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public String getBirthYear() {
        return this.birthYear;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return this.date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return this.time;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getProgram() {
        return this.program;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    public void addPcm(Session pcm) {
        this.pcms.add(pcm);
    }

    /**
     * Returns the live list, not a copy, so a caller that adds to it changes this event and the
     * next parcel write.
     */
    public List<Session> getPcms() {
        return this.pcms;
    }

    public void addFiscalYearAmount(Address2 fiscalYearAmount) {
        this.fiscalYearAmounts.add(fiscalYearAmount);
    }

    /**
     * Also returns the live list, so changes made through it stay in this event.
     */
    public List<Address2> getFiscalYearAmounts() {
        return this.fiscalYearAmounts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.firstName);
        parcel.writeString(this.birthYear);
        parcel.writeString(this.date);
        parcel.writeString(this.time);
        parcel.writeString(this.program);
        parcel.writeString(this.status);
        // writeTypedList writes the list length and then each element without its class name,
        // which is why the reading side must name Session.CREATOR and Address2.CREATOR explicitly.
        parcel.writeTypedList(this.pcms);
        parcel.writeTypedList(this.fiscalYearAmounts);
    }

    public static final Parcelable.Creator<Event> CREATOR = new EventCreator();
}
