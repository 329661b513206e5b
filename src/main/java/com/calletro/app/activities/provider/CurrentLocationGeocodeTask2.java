package com.calletro.app.activities.provider;

import android.content.Context;
import android.location.Address;

import com.calletro.app.util.AppUtils;
import com.calletro.app.util.SearchType;
import com.calletro.geocode.GeocodeTask;

/**
 * Geocodes the stored location text and, when the result is valid, starts a current-location
 * provider search from it.
 */
class CurrentLocationGeocodeTask2 extends GeocodeTask {

    /**
     * The owning listener object
     */
    final CurrentLocationTouchListener owner;

    /**
     * Constructs the task object
     *
     * @param owner the owning listener object
     * @param context the context of the owning activity
     */
    CurrentLocationGeocodeTask2(final CurrentLocationTouchListener owner, final Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * Invoked when the processing is finished
     *
     * @param address the address with the processing results
     */
    @Override
    protected void onPostExecute(final Address address) {
        onAddressFound(address);
    }

    /**
     * Invoked when the address has been loaded from the geocode lookup
     *
     * @param address the address found
     */
    @Override
    protected void onAddressFound(final Address address) {
        if (AppUtils.isAddressComplete(address)) {
            // Rebuilds the text as "City, State Zip", the format CurrentLocationTouchListener
            // reads. With no address line the text becomes empty, and the next tap then skips
            // the lookup.
            owner.activity.providerModel.setLocationText(String.format("%s", address.getMaxAddressLineIndex() >= 0 ? String.format("%s, %s %s", address.getLocality().trim(), address.getAdminArea().trim(), address.getPostalCode().trim()) : ""));
            owner.activity.searchProviders(address, SearchType.CurrentLocationSearch);
        } else {
            // On an invalid result the same message is written to both the model and the on-screen
            // text.
            owner.activity.providerModel.setLocationText("Current position not found");
            owner.activity.currentLocationText.setText("Current position not found");
        }
    }

}
