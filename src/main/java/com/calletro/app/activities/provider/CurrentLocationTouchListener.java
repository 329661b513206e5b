package com.calletro.app.activities.provider;

import android.location.Address;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * On touch listener that searches for providers near the stored location text.
 *
 * The location text is expected in the form "City, ST Zip".
 */
class CurrentLocationTouchListener implements View.OnTouchListener {

    /**
     * The enclosing update search options activity
     */
    final ProviderUpdateSearchOptionsActivity activity;

    /**
     * Constructs the touch listener object
     *
     * @param activity the enclosing update search options activity
     */
    CurrentLocationTouchListener(final ProviderUpdateSearchOptionsActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles a touch event from the user
     *
     * @param view the view that was touched
     * @param motionEvent the motion event
     *
     * @return Always true to consume the event
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            final Address address = new Address(Locale.getDefault());
            // Empty location text means no lookup. Otherwise the text must split on spaces into at
            // least three parts: "Springfield, IL 62701" gives locality "Springfield", state "IL"
            // and postal code "62701".
            if (!activity.providerModel.getAddress().equals("")) {
                final String[] addressList = activity.providerModel.getAddress().split(" ");
                address.setLocality(addressList[0].replace(",", ""));
                address.setAdminArea(addressList[1]);
                address.setPostalCode(addressList[2]);
                // CurrentLocationGeocodeTask2 handles the result and writes the location text back
                // in this same format.
                new CurrentLocationGeocodeTask2(this, activity).execute(address);
            }
        }
        return true;
    }

}
