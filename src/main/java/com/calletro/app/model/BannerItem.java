package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calletro.app.util.ListItemType;

/**
 * A specialty row of a result list: title holds the code, subtitle the description and
 * imageUrl the count text.
 */
public class BannerItem implements Item, Parcelable {
    private String title;
    private String subtitle;
    private String imageUrl;

    public BannerItem() {
        this.title = "";
        this.subtitle = "";
        this.imageUrl = "";
    }

    public BannerItem(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.imageUrl = in.readString();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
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
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.imageUrl);
    }

    public static final Parcelable.Creator<BannerItem> CREATOR = new BannerItemCreator();
}
