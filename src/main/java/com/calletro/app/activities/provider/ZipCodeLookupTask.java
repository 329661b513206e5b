/*
 * Handles the geocoder result for a typed city/state or zip code. A non-null address fills the
 * owner's provider model with the first address line, locality, state abbreviation and postal
 * code, zeroes the coordinates, and opens ProviderByLocationActivity. A null address instead shows
 * an information dialog built from the zip-code-not-found strings.
 */
package com.calletro.app.activities.provider;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;

import com.calletro.app.R;
import com.calletro.app.dialogs.InformationDialog;
import com.calletro.app.util.AppUtils;
import com.calletro.geocode.GeocodeTask;

/**
 *  Geocodes the typed location and opens the provider search by location.
 */

 class ZipCodeLookupTask extends GeocodeTask {

    /**
     * The listener that started this lookup; its activity's model is filled and that activity
     * launches the next screen.
     */
    private final AddressSearchEditorListener owner;

     ZipCodeLookupTask(AddressSearchEditorListener owner, Context context) {
         super(context);
        this.owner = owner;
    }

    @Override
    protected void onPostExecute(Address result) {
        onAddressFound(result);
    }

    @Override
     protected void onAddressFound(Address address) {
        if (address != null) {

            // An address with no lines stores an empty street rather than reading index 0.
            owner.activity.providerModel.setStreetAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
            owner.activity.providerModel.setCity(address.getLocality());
            owner.activity.providerModel.setState(AppUtils.getStateAbbreviation(owner.activity, address.getAdminArea()));
            // Zeroed on every typed lookup, so coordinates from an earlier current-location search
            // are not reused.
            owner.activity.providerModel.setLongitude(0d);
            owner.activity.providerModel.setLatitude(0d);
            owner.activity.providerModel.setZipCode(address.getPostalCode());

            // Launch provider by location activity
            Intent intent = new Intent(owner.activity, ProviderByLocationActivity.class);

            intent.putExtra("ProviderModel", owner.activity.providerModel);
            owner.activity.startActivity(intent);
            owner.activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
        } else {
            // Null is the only not-found case; an address with empty fields still opens the
            // location search.
            Bundle args = new Bundle();
            args.putString("title", owner.activity.getResources().getString(R.string.search_by_installation_zip_code_not_found_title_text));
            args.putString("message", owner.activity.getResources().getString(R.string.search_by_installation_zip_code_not_found_message_text));

            InformationDialog dialog = new InformationDialog();
            dialog.setArguments(args);
            dialog.show(owner.activity.getFragmentManager(), "UnableToFind");
        }
    }
}
