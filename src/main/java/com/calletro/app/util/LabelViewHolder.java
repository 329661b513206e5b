/*
 * Holds one title TextView in a public field, which callers set and read directly.
 */
package com.calletro.app.util;

import android.widget.TextView;

public class LabelViewHolder {
    public TextView titleView;
}
