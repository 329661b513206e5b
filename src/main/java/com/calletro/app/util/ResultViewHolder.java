package com.calletro.app.util;

import android.widget.TextView;

/**
 * Holds the title, address, phone and fax text views of a result row, so they can be reused
 * with the row. Each getter returns null until its setter has been called.
 */
public class ResultViewHolder {
    private TextView titleView;
    private TextView addressView;
    private TextView phoneView;
    private TextView faxView;

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public TextView getTitleView() {
        return this.titleView;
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

    public void setFaxView(TextView faxView) {
        this.faxView = faxView;
    }

    public TextView getFaxView() {
        return this.faxView;
    }
}
