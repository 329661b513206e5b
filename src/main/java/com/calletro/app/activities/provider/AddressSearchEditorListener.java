/*
 * Turns the search field's Enter key or Done action into a location lookup. When the activity's
 * session reports valid input, the typed text becomes a partial Address: a locality and admin
 * area, or a postal code. The matching search flag is set on the activity's provider model, and a
 * ZipCodeLookupTask is started with that Address.
 */
package com.calletro.app.activities.provider;

import android.location.Address;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.Locale;

class AddressSearchEditorListener implements TextView.OnEditorActionListener {

    /**
     * Package-visible so ZipCodeLookupTask can reach the screen through this listener as its
     * owner.
     */
    final ProviderSearchOptionsActivity activity;

    AddressSearchEditorListener(ProviderSearchOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handle key press, on the key-down only: a hardware key also reaches here on its key-up
        if (((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {

            if(activity.session.isInputValid()) {

                Address address = new Address(Locale.getDefault());
                String location = activity.searchField.getText().toString();

                // Longer input is treated as "city,state", shorter input as a zip code
                if (location.length() > 5) {
                    // No trimming is done, so "Austin, TX" gives locality "Austin" and admin area
                    // " TX" with a leading space; "Austin" alone (6 chars) sets only the locality,
                    // while "78701" (5 chars) becomes the postal code.
                    String[] parts = location.split("[,]");
                    address.setLocality(parts[0]);
                    if (parts.length > 1) {
                        address.setAdminArea(parts[1]);
                    }
                    activity.providerModel.setCityStateSearch(true);
                } else {
                    address.setPostalCode(location);
                    activity.providerModel.setZipCodeSearch(true);
                }

                ZipCodeLookupTask task = new ZipCodeLookupTask(this, activity);
                task.execute(address);
            }
        }
        // Returning true consumes every editor action, including key-ups and actions that start no
        // lookup.
        return true;
    }
}
