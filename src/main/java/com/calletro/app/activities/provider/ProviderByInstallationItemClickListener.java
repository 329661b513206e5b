/*
 * When a tapped list item is a LinkItem, its code becomes the postal code of a new Address in the
 * device's default locale. The activity's providerModel is then flagged as a base search, and a
 * SpecialtyLocationGeocodeTask built from this listener, the activity and the item geocodes that
 * address.
 */
package com.calletro.app.activities.provider;

import android.location.Address;
import android.view.View;
import android.widget.AdapterView;

import com.calletro.app.model.LinkItem;

import java.util.Locale;

/**
 * Geocodes the tapped installation and switches the search to military installation mode.
 */
class ProviderByInstallationItemClickListener implements
        AdapterView.OnItemClickListener {

    ProviderByInstallationItemClickListener(ProviderByInstallationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos,
                            long id) {
        Object clickItemObj = adapterView.getItemAtPosition(pos);
        // A null item or an item of any other type fails this check, so such taps do nothing.
        if (clickItemObj instanceof LinkItem) {
            LinkItem linkItem = (LinkItem) adapterView.getItemAtPosition(pos);
            Address address = new Address(Locale.getDefault());
            // The LinkItem's code supplies the postal code to geocode.
            address.setPostalCode(linkItem.getCode());
            activity.providerModel.setBaseSearch(true);
            SpecialtyLocationGeocodeTask locationTask = new SpecialtyLocationGeocodeTask(this, activity, linkItem);
            locationTask.execute(address);
        }
    }
    // fields
    final ProviderByInstallationActivity activity;
}
