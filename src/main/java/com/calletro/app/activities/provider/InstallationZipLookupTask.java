/*
 * When the geocoder answers, it picks one of three outcomes: run the provider search, show the
 * no-connection dialog, or show the zip-not-found dialog. It reaches the activity only through the
 * click listener that created it.
 */
package com.calletro.app.activities.provider;

import android.content.Context;
import android.location.Address;
import android.os.Bundle;

import com.calletro.app.R;
import com.calletro.app.dialogs.ConnectionDialog;
import com.calletro.app.dialogs.InformationDialog;
import com.calletro.app.model.LinkItem;
import com.calletro.app.util.AppUtils;
import com.calletro.geocode.GeocodeTask;

/**
 * Looks up the address for the zip code of the selected installation, then searches providers there.
 */
class InstallationZipLookupTask extends GeocodeTask {

	/**
	 * Passed to searchProviders together with the resolved address.
	 */
	private final LinkItem installation;
	/**
	 * Gives access to the activity through the listener's package-private field.
	 */
	private final InstallationResultClickListener parent;

	/**
	 * The context goes to GeocodeTask. The listener and installation are kept for the callback.
	 */
	InstallationZipLookupTask(final InstallationResultClickListener parent, final Context context, final LinkItem installation) {
		super(context);

		this.parent = parent;
		this.installation = installation;
	}

	@Override
	public void onPostExecute(Address value) {
		// Forwards the geocoder result, which may be null, to onAddressFound.
		onAddressFound(value);
	}

	@Override
	public void onAddressFound(Address address) {
		// A null address means the installation's zip code could not be resolved, which leads to
		// the not-found dialog below.
		if (address != null) {
			// Connectivity is checked again here, after geocoding, before searchProviders is
			// called with the address and installation.
			if (AppUtils.isNetworkAvailable(parent.activity)) {
				parent.activity.searchProviders(address, installation);
			} else {
				final Bundle extras = new Bundle();
				extras.putString("title", parent.activity.getResources().getString(R.string.connection_message_title_text));
				extras.putString("message", parent.activity.getResources().getString(R.string.connection_message_message_text));

				final ConnectionDialog dialog = new ConnectionDialog();
				dialog.setArguments(extras);
				dialog.show(parent.activity.getFragmentManager(), "Connection");
			}
		} else {
			// Title and message come from string resources and reach the dialog as its arguments
			// bundle.
			final Bundle extras = new Bundle();
			extras.putString("title", parent.activity.getResources().getString(R.string.search_by_installation_zip_code_not_found_title_text));
			extras.putString("message", parent.activity.getResources().getString(R.string.search_by_installation_zip_code_not_found_message_text));

			final InformationDialog dialog = new InformationDialog();
			dialog.setArguments(extras);
			dialog.show(parent.activity.getFragmentManager(), "UnableToFind");
		}
	}
}
