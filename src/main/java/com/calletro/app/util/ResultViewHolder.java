package com.calletro.app.util;

import android.widget.TextView;

/**
 * Holds the title, subtitle, detail and action text views of a result row, so they can be reused
 * with the row. Each getter returns null until its setter has been called.
 */
public class ResultViewHolder {
    private TextView titleView;
    private TextView subtitleView;
    private TextView detailView;
    private TextView actionView;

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

    public void setDetailView(TextView detailView) {
        this.detailView = detailView;
    }

    public TextView getDetailView() {
        return this.detailView;
    }

    public void setActionView(TextView actionView) {
        this.actionView = actionView;
    }

    public TextView getActionView() {
        return this.actionView;
    }
}
