package com.calletro.app.util;

import android.widget.TextView;

/**
 * Holds the title, subtitle, address, specialty and button text views of a detail row. Each getter
 * returns null until its setter has been called.
 */
public class DetailViewHolder {
    private TextView titleView;
    private TextView subtitleView;
    private TextView addressView;
    private TextView specialtyView;
    private TextView buttonView;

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

    public void setSpecialtyView(TextView specialtyView) {
        this.specialtyView = specialtyView;
    }

    public TextView getSpecialtyView() {
        return this.specialtyView;
    }

    public void setButtonView(TextView buttonView) {
        this.buttonView = buttonView;
    }

    public TextView getButtonView() {
        return this.buttonView;
    }
}
