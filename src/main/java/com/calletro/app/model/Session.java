package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable session record. The eligibility results keep one PCM address in each one:
 * summary=name, url=id, title=address1, speaker=address2, room=address3, startTime=city,
 * endTime=fax, track=phone, level=zip, tag=state.
 */
public class Session implements Parcelable {

    private String summary;
    private String url;
    private String title;
    private String speaker;
    private String room;
    private String startTime;
    private String endTime;
    private String track;
    private String level;
    private String tag;

    public Session() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    public Session(Parcel source) {
        this.summary = source.readString();
        this.url = source.readString();
        this.title = source.readString();
        this.speaker = source.readString();
        this.room = source.readString();
        this.startTime = source.readString();
        this.endTime = source.readString();
        this.track = source.readString();
        this.level = source.readString();
        this.tag = source.readString();
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getSpeaker() {
        return this.speaker;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getTrack() {
        return this.track;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return this.level;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.summary);
        parcel.writeString(this.url);
        parcel.writeString(this.title);
        parcel.writeString(this.speaker);
        parcel.writeString(this.room);
        parcel.writeString(this.startTime);
        parcel.writeString(this.endTime);
        parcel.writeString(this.track);
        parcel.writeString(this.level);
        parcel.writeString(this.tag);
    }

    public static final Parcelable.Creator<Session> CREATOR = new SessionCreator();
}
