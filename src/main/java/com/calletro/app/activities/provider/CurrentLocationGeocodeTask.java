/*
 * Receives the geocoded current position and writes it into the owning activity's provider model
 * and on-screen location label. When AppUtils judges the address incomplete, it shows a not-found
 * message instead. onPostExecute only forwards the result to onAddressFound, so both entry points
 * behave alike.
 */
package com.calletro.app.activities.provider;

import android.content.Context;
import android.location.Address;

import com.calletro.app.util.AppUtils;
import com.calletro.geocode.GeocodeTask;

class CurrentLocationGeocodeTask extends GeocodeTask {

    private final ProviderSearchOptionsActivity activity;

    CurrentLocationGeocodeTask(ProviderSearchOptionsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(Address result) {
        onAddressFound(result);
    }

    @Override
    protected void onAddressFound(Address address) {
        if(AppUtils.isAddressComplete(address)) {
            // The "locality, area postal" text is built only when the address has at least one
            // line; otherwise it is empty.
            activity.providerModel.setLocationText(String.format("%s",
                    (address.getMaxAddressLineIndex() >= 0 ? String.format("%s, %s %s", address.getLocality().trim(), address.getAdminArea().trim(), address.getPostalCode().trim()) : "")));
            // The label is set from the model's text, so the stored location text and the label
            // always match.
            activity.currentLocationText.setText(activity.providerModel.getLocationText());

            activity.providerModel.setStreetAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
            activity.providerModel.setCity(address.getLocality());
            // The state is stored as the abbreviation AppUtils derives from the admin area, not
            // the raw area name.
            activity.providerModel.setState(AppUtils.getStateAbbreviation(activity, address.getAdminArea()));
            // Unlike the typed-location path in ZipCodeLookupTask, which zeroes them, this path
            // keeps the geocoded coordinates.
            activity.providerModel.setLatitude(address.getLatitude());
            activity.providerModel.setLongitude(address.getLongitude());
            activity.providerModel.setZipCode(address.getPostalCode());
            // Marks the model for a current-location search.
            activity.providerModel.setCurrentLocationSearch(true);
        } else {
            // On failure only the location text changes; the model's address fields and search
            // flags keep their earlier values.
            activity.providerModel.setLocationText("Current position not found");
            activity.currentLocationText.setText("Current position not found");
        }
    }
}
