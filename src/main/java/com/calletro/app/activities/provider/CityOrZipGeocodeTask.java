package com.calletro.app.activities.provider;

import android.app.DialogFragment;
import android.content.Context;
import android.location.Address;
import android.os.Bundle;

import com.calletro.app.R;
import com.calletro.app.dialogs.ConnectionDialog;
import com.calletro.app.dialogs.InformationDialog;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.SearchType;
import com.calletro.geocode.GeocodeTask;

/**
 * Geocodes a city/state or zip code entry and runs the provider search of the given type on the
 * result.
 */
class CityOrZipGeocodeTask extends GeocodeTask {

    /**
     * The owning listener object
     */
    final SearchSubmitEditorListener listener;

    /**
     * The type of geo position lookup this is
     */
    final SearchType searchType;


    /**
     * Constructs the task object
     *
     * @param listener the editor search submit listener
     * @param context the context of the owning activity
     * @param searchType the type of geo position lookup
     */
    CityOrZipGeocodeTask(final SearchSubmitEditorListener listener, final Context context, final SearchType searchType) {
        super(context);
        this.listener = listener;
        this.searchType = searchType;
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
        // A null address means the geocoder found nothing. The user sees the not-found dialog and
        // no search starts.
        if (address != null) {
            // Connectivity is checked again before the search, because the geocode ran in between
            // and the search request needs the network.
            if (AppUtils.isNetworkAvailable(listener.activity)) {
                listener.activity.searchProviders(address, searchType);
            } else {
                // There is not network connectivity
                final Bundle bundle = new Bundle();
                // Same connection dialog as ConnectionCheckTouchListener, built from the same
                // title and message strings.
                bundle.putString("title", listener.activity.getResources().getString(R.string.connection_message_title_text));
                bundle.putString("message", listener.activity.getResources().getString(R.string.connection_message_message_text));
                final DialogFragment connectionDialogFragment = new ConnectionDialog();
                connectionDialogFragment.setArguments(bundle);
                connectionDialogFragment.show(listener.activity.getFragmentManager(), "Connection");
            }
        } else {
            final Bundle bundle = new Bundle();
            // The not-found title and message are shared with SpecialtyLocationGeocodeTask.
            bundle.putString("title", listener.activity.getResources().getString(R.string.search_by_installation_zip_code_not_found_title_text));
            bundle.putString("message", listener.activity.getResources().getString(R.string.search_by_installation_zip_code_not_found_message_text));
            final InformationDialog unableToFindFragment = new InformationDialog();
            unableToFindFragment.setArguments(bundle);
            unableToFindFragment.show(listener.activity.getFragmentManager(), "UnableToFind");
        }
    }

}
