package com.calletro.app.activities.provider;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;

import com.calletro.app.R;
import com.calletro.app.dialogs.InformationDialog;
import com.calletro.app.model.LinkItem;
import com.calletro.app.util.AppUtils;
import com.calletro.geocode.GeocodeTask;

/**
 * Geocodes the location of a selected installation and opens the provider-by-location screen with
 * the resulting address.
 */
class SpecialtyLocationGeocodeTask extends GeocodeTask {

    final ProviderByInstallationItemClickListener owner;

    final LinkItem installation;

    SpecialtyLocationGeocodeTask(final ProviderByInstallationItemClickListener owner, final Context context, final LinkItem installation) {
        super(context);
        this.owner = owner;
        this.installation = installation;
    }

    @Override
    public void onPostExecute(final Address address) {
        onAddressFound(address);
    }

    @Override
    public void onAddressFound(final Address address) {
        // A null address opens nothing and shows the shared not-found dialog instead.
        if (address != null) {
            // A street is set only when the address has a line; otherwise it is empty.
            owner.activity.providerModel.setStreetAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
            // fall back to the selected item's label when the geocoder gives no locality
            owner.activity.providerModel.setCity(address.getLocality() == null ? installation.getLabel() : address.getLocality());
            owner.activity.providerModel.setState(AppUtils.getStateAbbreviation(owner.activity, address.getAdminArea()));
            // Coordinates are always zeroed on this path, so the next screen never receives
            // geocoded latitude or longitude from it.
            owner.activity.providerModel.setLatitude(0.0);
            owner.activity.providerModel.setLongitude(0.0);
            owner.activity.providerModel.setZipCode(address.getPostalCode());
            final Intent intent = new Intent(owner.activity.getApplicationContext(), ProviderByLocationActivity.class);
            // Only the provider model is passed. The installation item is used here only as the
            // locality fallback.
            intent.putExtra("ProviderModel", owner.activity.providerModel);
            owner.activity.startActivity(intent);
            // overridePendingTransition must come directly after startActivity to apply to this
            // transition.
            owner.activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
        } else {
            final Bundle bundle = new Bundle();
            bundle.putString("title", owner.activity.getResources().getString(R.string.search_by_installation_zip_code_not_found_title_text));
            bundle.putString("message", owner.activity.getResources().getString(R.string.search_by_installation_zip_code_not_found_message_text));
            final InformationDialog unableToFindFragment = new InformationDialog();
            unableToFindFragment.setArguments(bundle);
            unableToFindFragment.show(owner.activity.getFragmentManager(), "UnableToFind");
        }
    }

}
