/*
 * Handles a tap on an installation row by wrapping the installation's code in a default-locale
 * Address and handing it to InstallationZipLookupTask. That task turns it into a provider search
 * or a dialog.
 */
package com.calletro.app.activities.provider;

import android.location.Address;
import android.view.View;
import android.widget.AdapterView;

import com.calletro.app.model.LinkItem;

import java.util.Locale;

class InstallationResultClickListener implements android.widget.AdapterView.OnItemClickListener {

	/**
	 * Package-private so that InstallationZipLookupTask can reach the activity through this
	 * listener.
	 */
	final ProviderByInstallationUpdateActivity activity;

	InstallationResultClickListener(final ProviderByInstallationUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows that aren't LinkItem instances are ignored and start no lookup.
		if (parent.getItemAtPosition(position) instanceof LinkItem) {
			final LinkItem installation = (LinkItem) parent.getItemAtPosition(position);
			final Address address = new Address(Locale.getDefault());

			// The installation's code is used as the postal code to geocode.
			address.setPostalCode(installation.getCode());

			new InstallationZipLookupTask(this, activity, installation).execute(address);
		}
	}
}
