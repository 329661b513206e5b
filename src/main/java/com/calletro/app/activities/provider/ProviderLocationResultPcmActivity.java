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
 * Location results for a PCM search. The screen has two modes, chosen by
 * resultsModel.isShowingSpecialties(): the PCM specialty list, or the providers of one specialty.
 */
public class ProviderLocationResultPcmActivity extends
		ProviderLocationResultsActivity {
	
	private View.OnTouchListener touchListener = new PcmSearchOptionsTouchListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new PcmResultClickListener(this);

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(specialistModel.getTitle());
		
		updateHeaderText();
		
		// Only provider mode gets the scroll listener, so the specialty list never pages through
		// loadMoreProviders.
		if(resultsModel.isShowingSpecialties()) {
			resultsList.setAdapter(null);
			SpecialistListAdapter adapter = new SpecialistListAdapter(this, resultsModel.getSpecialties());
			resultsList.setAdapter(adapter);
		} else {
			resultsList.setOnScrollListener(this);
		}
		
		// Set after super.onCreate, so PCM taps replace the listener the base class sets when
		// providerModel is non-null.
		resultsList.setOnItemClickListener(null);
		resultsList.setOnItemClickListener(itemClickListener);
		// Replaces the base SearchOptionsTouchListener on both views with the PCM search options
		// listener.
		locationImage.setOnTouchListener(touchListener);
		selectText.setOnTouchListener(touchListener);
	
	}
	
	/**
	 * Handles the up navigation from the action bar.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnVal = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			navigateBack();
			returnVal = true;
			break;

		default:
			returnVal = super.onOptionsItemSelected(item);
			break;
		}

		return returnVal;
	}

	/**
	 * Provide a way of navigating back when the hardware back button is pressed
	 */
	@Override
	public void onBackPressed() {
		navigateBack();
	}
	
	/**
	 * Overwrites the header text the base onCreate set, so it must run after super.onCreate.
	 */
	final void updateHeaderText() {
		
		if(resultsModel.isShowingSpecialties()) {
			headerText.setText("PCM specialty");
		} else {
			headerText.setText(resultsModel.getSpecialty().getSpecialtyDescription());
		}
	}
	
	/*
	 * From the providers of one specialty go back to the PCM specialty list,
	 * from the specialty list go up to the parent activity.
	 */
	private void navigateBack() {
		// Back from one specialty's providers reloads the specialty list and stays on this screen.
		// Only from the list does it navigate up to the parent.
		if(!resultsModel.isShowingSpecialties()) {
			loadPcmSpecialtyList();
		} else {
			Intent parentActivityIntent = NavUtils.getParentActivityIntent(this);
			parentActivityIntent.putExtra("ProviderModel", providerModel);
			NavUtils.navigateUpTo(this, parentActivityIntent);
			overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);		
		}
	}
	
	/**
	 * Same criteria as the base version but sent to the PCM endpoint through PcmResultsTask. It
	 * needs resultsModel to hold a specialty, so it only applies in provider mode.
	 */
	@Override
	protected void loadMoreProviders(boolean first) {
		/*
		 * Fill a map with the provider criteria
		 */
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
		
		// A follow-up page is keyed by the last loaded provider's getProviderId() value, so at
		// least one provider must already be loaded.
		if(!first) {
			params.put("ProviderId", ((ProductItem) resultsModel.getItem(resultsModel.getItems().size() - 1)).getProviderId());
		}

		/* Create the progress dialog */
		ProgressDialog progressDialog = ProgressDialog.show(ProviderLocationResultPcmActivity.this, null,
				getResources().getString(R.string.loading_dialog_text), true,
				false);
		// The dialog is handed to the task, which must dismiss it; the user cannot cancel it while
		// the request runs.
		progressDialog.setCancelable(false);
		
		/* Execute the task */
		PcmResultsTask resultsTask = new PcmResultsTask(ProviderLocationResultPcmActivity.this, first, progressDialog);
		resultsTask.execute(EnvironmentUrl.getBaseUrl(getString(R.string.environment)) + "mobile-api.example/hgb/api/provloc/ProviderLocator/GetPcmsBySpecialty/?appid=YOUR_APP_ID", params, "");
	}
	
	/** {@inheritDoc} */
	@Override
	protected void loadProviderDetails(Map<String, Object> params) {
		
		/* Create the progress dialog */
		ProgressDialog progressDialog = ProgressDialog.show(ProviderLocationResultPcmActivity.this, null,
				getResources().getString(R.string.loading_dialog_text), true,
				false);
		progressDialog.setCancelable(false);
		
		/* Execute the task */
		PcmProviderDetailsTask detailsTask = new PcmProviderDetailsTask(ProviderLocationResultPcmActivity.this, progressDialog);
		detailsTask.execute(EnvironmentUrl.getBaseUrl(getResources().getString(R.string.environment)) + "mobile-api.example/hgb/api/provloc/Provider/ProviderDetail/?appid=YOUR_APP_ID", params, "");
	}

	/**
	 * The specialty list request sends only the zip code and coordinates, not the address, city or
	 * state.
	 */
	private void loadPcmSpecialtyList() {
		/*
		 * Fill a map with the provider criteria
		 */
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ZipCode", providerModel.getZipCode());
		params.put("Latitude", providerModel.getLatitude());
		params.put("Longitude", providerModel.getLongitude());

		/* Create the progress dialog */
		ProgressDialog progressDialog = ProgressDialog.show(ProviderLocationResultPcmActivity.this, null,
				getResources().getString(R.string.loading_dialog_text), true,
				false);
		progressDialog.setCancelable(false);

		/* Execute the task */
		PcmSpecialtiesTask task = new PcmSpecialtiesTask(ProviderLocationResultPcmActivity.this, progressDialog);
		task.execute(EnvironmentUrl.getBaseUrl(getString(R.string.environment))
				+ "mobile-api.example/hgb/api/provloc/ProviderLocator/GetPcmSpecialtyList/?appid=YOUR_APP_ID",
				params, "");
	}
}
