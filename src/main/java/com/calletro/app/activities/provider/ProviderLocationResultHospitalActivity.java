/*
 * Runs the hospital branch of the results flow on top of ProviderLocationResultsActivity, whose
 * fields and scroll paging it uses. Each request follows the same steps. It builds a parameter map
 * from the inherited providerModel, specialistModel and resultsModel, shows a progress dialog that
 * cannot be cancelled, and starts a background task with the endpoint URL. Back and Up both go
 * through navigateBack, which leaves the screen only in specialty mode. In provider mode it
 * requests the hospital specialty list again and stays on this screen.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.calletro.app.R;
import com.calletro.app.adapter.SpecialistListAdapter;
import com.calletro.app.model.ProductItem;
import com.calletro.app.util.EnvironmentUrl;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Hospital results screen with two modes. While the results model shows specialties it lists hospital
 * specialties. Otherwise it lists providers for the chosen specialty and pages them on scroll.
 */
public class ProviderLocationResultHospitalActivity extends ProviderLocationResultsActivity {

	/**
	 * Touch listener for the location image and the select text.
	 */
	private View.OnTouchListener touchListener = new ProviderLocationResultHospitalTouchListener(this);

    /**
     * Listener for result items.
     */
    private AdapterView.OnItemClickListener itemClickListener = new HospitalResultClickListener(this);

	/**
	 * Runs after the parent's onCreate, which has to provide specialistModel, resultsModel and the
	 * views read below.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setTitle(specialistModel.getTitle());

        updateHeader();

        // A model showing specialties means specialty mode: the model's specialist list is shown and no paging
        // listener is attached.
        if (resultsModel.isShowingSpecialties()) {
            // The specialty adapter wraps the model's specialties list directly.
            resultsList.setAdapter(null);
            SpecialistListAdapter specialtyAdapter = new SpecialistListAdapter(this, resultsModel.getSpecialties());
			resultsList.setAdapter(specialtyAdapter);
		}
		else
			resultsList.setOnScrollListener(this);

        // The same click listener is attached in both modes, so it receives taps on specialty rows
        // and on provider rows alike.
        resultsList.setOnItemClickListener(null);
        resultsList.setOnItemClickListener(itemClickListener);
		
		// The location image and the select text share one touch listener.
		locationImage.setOnTouchListener(touchListener);
		
		selectText.setOnTouchListener(touchListener);
	}

    /**
     * Up is routed to navigateBack like the back key, so both follow the current mode; every other
     * item goes to the parent's handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                navigateBack();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Does not call super, so the back key never finishes the screen directly. In provider mode it
     * starts a specialty search and stays here.
     */
    @Override
    public void onBackPressed()  {
        navigateBack();
    }

    /**
     * Navigating back from result screen.
     */
    private void navigateBack() {
        // In specialty mode this navigates up with ProviderModel on the parent intent, which
        // requires a parent to be declared for this activity.
        if (!resultsModel.isShowingSpecialties())
            searchHospitalSpecialties();
        else {
            Intent intent = NavUtils.getParentActivityIntent(this);
            intent.putExtra("ProviderModel", providerModel);
            NavUtils.navigateUpTo(this, intent);
            overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
        }
    }

    /**
     * In provider mode it reads resultsModel.getSpecialty(), so a specialty must be set before
     * this is called outside specialty mode.
     */
    final void updateHeader() {

        if (resultsModel.isShowingSpecialties())
            headerText.setText("Hospital type");
        else
            headerText.setText(resultsModel.getSpecialty().getSpecialtyDescription());
    }

    /**
     * Hashtable rejects null values, so every getter below must return non-null or put throws
     * NullPointerException. Unlike the name search, the location fields come from providerModel,
     * and the chosen specialty's code is added.
     */
    @Override
	protected void loadMoreProviders(boolean isFirst) {
        Map<String, Object> params = new Hashtable<String, Object>();

        params.put("Address", providerModel.getStreetAddress());
        params.put("State", providerModel.getState());
        params.put("City", providerModel.getCity());
        params.put("ZipCode", providerModel.getZipCode());
        params.put("Latitude", providerModel.getLatitude());
        params.put("Longitude", providerModel.getLongitude());
        params.put("ProviderType", specialistModel.getProviderType());
        params.put("SpecialtyCode", resultsModel.getSpecialty().getSpecialtyCode());
        params.put("UserGroup", 1);
        params.put("InternalExternalFlag", "E");
        
        // Later pages need at least one loaded result, because an empty list makes the index -1.
        // The last result's provider id is sent as ProviderId.
        if (!isFirst)
            params.put("ProviderId", ((ProductItem) resultsModel.getItem(resultsModel.getItems().size() - 1)).getProviderId());

        // The isFirst flag is passed to HospitalResultsTask together with the dialog.
        ProgressDialog progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_dialog_text), true, false);
        progressDialog.setCancelable(false);

        String baseUrl = EnvironmentUrl.getBaseUrl(getString(R.string.environment));
        new HospitalResultsTask(this, isFirst, progressDialog).execute(baseUrl + "mobile.service.example/api/provloc/ProviderLocator/GetAllSpecialistsByZipCode/?appid=YOUR_APP_ID", params, "");
	}

	/**
	 * Fetches one provider's details using params built by the caller; the task receives only this
	 * activity and the dialog.
	 */
	@Override
	protected void loadProviderDetails(Map<String, Object> params) {
        ProgressDialog progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_dialog_text), true, false);
        progressDialog.setCancelable(false);

        String baseUrl = EnvironmentUrl.getBaseUrl(getResources().getString(R.string.environment));
        new HospitalProviderDetailsTask(this, progressDialog).execute(baseUrl + "mobile.service.example/api/provloc/Provider/ProviderDetail/?appid=YOUR_APP_ID", params, "");
    }

    /**
     * Searching for hospital specialties.
     */
    private void searchHospitalSpecialties() {
        // Unlike the Hashtable in loadMoreProviders, a HashMap accepts null values. Only zip code
        // and coordinates are sent, with no provider type or specialty code.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ZipCode", providerModel.getZipCode());
        params.put("Latitude", providerModel.getLatitude());
        params.put("Longitude", providerModel.getLongitude());

        ProgressDialog progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_dialog_text), true, false);
        progressDialog.setCancelable(false);

        String baseUrl = EnvironmentUrl.getBaseUrl(getString(R.string.environment));
        new HospitalSpecialtiesTask(this, progressDialog).execute(baseUrl + "mobile.service.example/api/provloc/ProviderLocator/GetHospitalSpecialtyList/?appid=YOUR_APP_ID", params, "");
    }
}
