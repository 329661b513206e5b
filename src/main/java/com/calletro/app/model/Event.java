package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable event record with its sessions and addresses. The eligibility results keep the
 * status in host, the program in venue, the as-of date and time, the typed first name in category
 * and the birth year in notes; the PCM addresses are the sessions and the fiscal-year amounts the
 * addresses.
 */
public class Event implements Parcelable {

    private String category;
    private String notes;
    private String date;
    private String time;
    private String venue;
    private String host;
    private List<Session> sessions;
    private List<Address2> addresses;

    public Event() {
        this.sessions = new ArrayList<Session>();
        this.addresses = new ArrayList<Address2>();
    }

    /**
     * Reads fields in the same order writeToParcel writes them: six strings, sessions, addresses.
     */
    public Event(Parcel source) {
        this.category = source.readString();
        this.notes = source.readString();
        this.date = source.readString();
        this.time = source.readString();
        this.venue = source.readString();
        this.host = source.readString();
        this.sessions = source.createTypedArrayList(Session.CREATOR);
        this.addresses = source.createTypedArrayList(Address2.CREATOR);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return this.category;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getNotes() {
        return this.notes;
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

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getVenue() {
        return this.venue;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return this.host;
    }

    public void addSession(Session session) {
        this.sessions.add(session);
    }

    public List<Session> getSessions() {
        return this.sessions;
    }

    public void addAddress(Address2 address) {
        this.addresses.add(address);
    }

    public List<Address2> getAddresses() {
        return this.addresses;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.category);
        parcel.writeString(this.notes);
        parcel.writeString(this.date);
        parcel.writeString(this.time);
        parcel.writeString(this.venue);
        parcel.writeString(this.host);
        parcel.writeTypedList(this.sessions);
        parcel.writeTypedList(this.addresses);
    }

    public static final Parcelable.Creator<Event> CREATOR = new EventCreator();
}
