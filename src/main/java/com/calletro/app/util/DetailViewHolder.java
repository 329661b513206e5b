package com.calletro.app.util;

import android.widget.TextView;

/**
 * Holds the title, subtitle, address, phone and hours text views of a detail row. Each getter
 * returns null until its setter has been called.
 */
public class DetailViewHolder {
    private TextView titleView;
    private TextView subtitleView;
    private TextView addressView;
    private TextView phoneView;
    private TextView hoursView;

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    public void setSubtitleView(TextView subtitleView) {
        this.subtitleView = subtitleView;
    }

    public TextView getSubtitleView() {
        return this.subtitleView;
    }

    public void setAddressView(TextView addressView) {
        this.addressView = addressView;
    }

    public TextView getAddressView() {
        return this.addressView;
    }

    public void setPhoneView(TextView phoneView) {
        this.phoneView = phoneView;
    }

    public TextView getPhoneView() {
        return this.phoneView;
    }

    public void setHoursView(TextView hoursView) {
        this.hoursView = hoursView;
    }

    public TextView getHoursView() {
        return this.hoursView;
    }
}
