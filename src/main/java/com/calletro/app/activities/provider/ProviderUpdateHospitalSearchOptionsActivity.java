/*
 * Hospital variant of the update search-options screen. It keeps the listeners and navigation of
 * ProviderUpdateSearchOptionsActivity but overrides where searches and installations go.
 * searchProviders picks one of two hospital endpoints from the results model's
 * isShowingSpecialties flag. Each endpoint builds a parameter map from the address and search
 * type, then hands it to its own task together with a progress dialog that cannot be cancelled.
 * openInstallation opens the hospital installation update screen with the same four extras as the
 * base class.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;

import com.calletro.app.R;
import com.calletro.app.model.ItemList;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.EnvironmentUrl;
import com.calletro.app.util.SearchType;

import java.util.HashMap;
import java.util.Map;

public class ProviderUpdateHospitalSearchOptionsActivity extends ProviderUpdateSearchOptionsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void openInstallation(ItemList installationModel) {
        // Replaces the base class's ProviderByInstallationUpdateActivity target with the hospital
        // screen.
        Intent intent = new Intent(this, ProviderByInstallationHospitalUpdateActivity.class);
        intent.putExtra("InstallationModel", installationModel);
        intent.putExtra("ProviderModel", providerModel);
        intent.putExtra("ProviderSpecialistModel", specialistModel);
        intent.putExtra("ProviderResultsModel", providerResultsModel);
        startActivity(intent);

        overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
    }

    @Override
    protected void searchProviders(Address address, SearchType searchType) {
        // When isShowingSpecialties is true, the specialty list is requested. Otherwise specialists are
        // searched for the results model's specialty code.
        if (providerResultsModel.isShowingSpecialties()) {
            searchHospitalSpecialties(address, searchType);
        } else {
            searchAllSpecialists(address, searchType);
        }
    }

    private void searchHospitalSpecialties(Address address, SearchType searchType) {
        Map<String, Object> params = new HashMap<>();

        // The postal code is sent for every search type, but coordinates only for a
        // current-location search.
        params.put("ZipCode", address.getPostalCode());

        // Other search types send 0.0 for both. For example, a zip code search sends Latitude 0.0
        // and Longitude 0.0 along with the entered ZipCode.
        if (searchType.equals(SearchType.CurrentLocationSearch)) {
            params.put("Latitude", address.getLatitude());
            params.put("Longitude", address.getLongitude());
        } else {
            params.put("Latitude", 0.0);
            params.put("Longitude", 0.0);
        }

        // These two values are sent unchanged with every request.
        params.put("UserGroup", 1);
        params.put("InternalExternalFlag", "E");

        ProgressDialog progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_dialog_text), true, false);
        // Repeats the cancelable=false argument of show, so the dialog stays up while the task
        // runs.
        progressDialog.setCancelable(false);

        // The task gets the search type and address along with the dialog, so it can act on the
        // response for this search.
        HospitalLocationSearchTask task = new HospitalLocationSearchTask(this, searchType, address, progressDialog);

        StringBuilder sb = new StringBuilder();
        sb.append(EnvironmentUrl.getBaseUrl(getString(R.string.environment)));
        sb.append("mobapp.example/hgb/api/provloc/ProviderLocator/GetHospitalSpecialtyList/?appid=APP_ID");
        task.execute(sb.toString(), params, "");
    }

    /**
     * Searches specialists for the specialty held in the results model. It also sends the street,
     * state and city that the specialty-list request leaves out.
     */
    private void searchAllSpecialists(Address address, SearchType searchType) {
        Map<String, Object> params = new HashMap<>();

        params.put("Address", address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
        // The admin area is turned into a state abbreviation by AppUtils before sending.
        params.put("State", AppUtils.getStateAbbreviation(this, address.getAdminArea()));
        params.put("City", address.getLocality());
        params.put("ZipCode", address.getPostalCode());

        if (searchType.equals(SearchType.CurrentLocationSearch)) {
            params.put("Latitude", address.getLatitude());
            params.put("Longitude", address.getLongitude());
        } else {
            params.put("Latitude", 0.0);
            params.put("Longitude", 0.0);
        }

        // Needs specialistModel and the results model's specialty to be set; the base onCreate
        // reads both from the intent extras.
        params.put("ProviderType", specialistModel.getProviderType());
        params.put("SpecialtyCode", providerResultsModel.getSpecialty().getSpecialtyCode());
        params.put("UserGroup", 1);
        params.put("InternalExternalFlag", "E");

        ProgressDialog progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_dialog_text), true, false);
        progressDialog.setCancelable(false);

        HospitalProviderListTask task = new HospitalProviderListTask(this, searchType, address, progressDialog);

        StringBuilder sb = new StringBuilder();
        sb.append(EnvironmentUrl.getBaseUrl(getString(R.string.environment)));
        sb.append("mobapp.example/hgb/api/provloc/ProviderLocator/GetAllSpecialistsByZipCode/?appid=APP_ID");
        task.execute(sb.toString(), params, "");
    }
}
