package com.calletro.app.activities.provider;

import android.location.Address;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * On touch listener that searches for providers near the stored location text.
 *
 * The location text is expected in the form "City, State Zip", with the full state name.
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
            // Location text not in that form (empty, or the not-found message) means no lookup.
            // Otherwise the locality is the text before the last ", ", the state runs from there to
            // the last space and the postal code is the rest: "Junction City, Kansas 66441" gives
            // "Junction City", "Kansas" and "66441".
            final Matcher parts = Pattern.compile("(.*), (.*) (\\S*)").matcher(activity.providerModel.getLocationText());
            if (parts.matches()) {
                address.setLocality(parts.group(1));
                address.setAdminArea(parts.group(2));
                address.setPostalCode(parts.group(3));
                // CurrentLocationGeocodeTask2 handles the result and writes the location text back
                // in this same format.
                new CurrentLocationGeocodeTask2(this, activity).execute(address);
            }
        }
        return true;
    }

}
