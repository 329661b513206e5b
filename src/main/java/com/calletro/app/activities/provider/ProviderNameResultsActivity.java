package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.calletro.app.R;
import com.calletro.app.adapter.ProviderResultsAdapter;
import com.calletro.app.model.ProductItem;
import com.calletro.app.util.EnvironmentUrl;

import java.util.Hashtable;
import java.util.Map;

/**
 * This class is the Name version of the results activity. It is very similar
 * in design to ProviderLocationResultsActivity.
 */
public class ProviderNameResultsActivity extends
		ProviderResultsBaseActivity implements AbsListView.OnScrollListener {

	/**
	 * Variable used to initialize the AdapterView's onItemClickListener. This
	 * refers to the ProviderNameResultsItemClickListener object.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ProviderNameResultsItemClickListener(
			this);
	
	/**
	 * Used to determine if the class is in the process of loading more
	 * providers when the user scrolls to the bottom of the list. This is used
	 * to verify that only one instance of the event is fired.
	 */
	protected boolean loadingMore;
	
	/**
	 * Variable used to initialize the OnTouchListener. This refers to the
	 * ProviderNameResultsTouchListener object.
	 */
	View.OnTouchListener touchListener = new ProviderNameResultsTouchListener(
			this);
	
	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Starts false so the first scroll to the end of the list can request a page.
		loadingMore = false;
		
		// Assumes resultsModel is non-null and, for the location line below, holds at least one
		// provider.
		if(providerModel != null) {
			// Singular and plural: a count of 1 gives "1 provider found", 3 gives "3 providers
			// found".
			if (resultsModel.getItems().size() == 1) {
				headerText.setText(String.format("%d provider found", resultsModel.getItems().size()));
			} else {
				headerText.setText(String.format("%d providers found", resultsModel.getItems().size()));
			}

			selectText.setOnTouchListener(touchListener);
			resultsList.setOnItemClickListener(itemClickListener);
			// Shows the first provider's getCity() and getState() values joined by ", ".
			locationText.setText(String.format("%s, %s", ((ProductItem) resultsModel.getItem(0)).getCity(), ((ProductItem) resultsModel.getItem(0)).getState()));

			selectText.setText(providerModel.getLastName());

			searchNearText.setText("Search provider last name");

			// INVISIBLE keeps the image's layout space while hiding it; name searches have no
			// location to pick.
			locationImage.setVisibility(View.INVISIBLE);
		}
		
		if(specialistModel != null) {
			boolean hospitalSearch = specialistModel.getProviderType() == 11;
			boolean urgentCareSearch = specialistModel.getProviderType() == 10;
			
			// The last argument is true here and false on the location results screen.
			adapter = new ProviderResultsAdapter(this, resultsModel.getItems(), hospitalSearch,
					urgentCareSearch, true);
			resultsList.setAdapter(adapter);
		}
		
		// When more pages exist, this replaces the text set above with the loaded count only, for
		// example "25 Providers found", and turns on paging.
		if(resultsModel != null && resultsModel.isMoreAvailable()) {
			headerText.setText(String.format("%s Providers found", resultsModel.getItems().size()));
			resultsList.setOnScrollListener(this);
		}
	}

	/**
	 * Handles the up navigation from the action bar.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnVal = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			Intent parentActivityIntent = NavUtils.getParentActivityIntent(this);
			parentActivityIntent.putExtra("ProviderModel", providerModel);
			parentActivityIntent.putExtra("Model", specialistModel);
			NavUtils.navigateUpTo(this, parentActivityIntent);
			overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
			returnVal = true;
			break;

		default:
			returnVal = super.onOptionsItemSelected(item);
			break;
		}

		return returnVal;
	}

	/** {@inheritDoc} */
	@Override
	protected void loadProviderDetails(Map<String, Object> params) {
		/* Create the progress dialog */
		ProgressDialog progressDialog = ProgressDialog.show(ProviderNameResultsActivity.this, null,
				getResources().getString(R.string.loading_dialog_text), true,
				false);
		progressDialog.setCancelable(false);
		
		/* Execute the task */
		ProviderNameDetailsTask detailsTask = new ProviderNameDetailsTask(ProviderNameResultsActivity.this, progressDialog);
		detailsTask.execute(EnvironmentUrl.getBaseUrl(getResources().getString(R.string.environment)) + "mobile-api.example/hgb/api/provloc/Provider/ProviderDetail/?appid=YOUR_APP_ID", params, "");
	}

	protected void loadMoreProviders(boolean first) {
		/*
		 * Fill a map with the provider criteria
		 */
		Map<String, Object> params = new Hashtable<String, Object>();
		// The same blank address, zip and coordinates as the initial name search, so each page
		// queries the same criteria.
		params.put("Address", "");
		params.put("State", providerModel.getState());
		params.put("City", providerModel.getCity());
		params.put("ZipCode", "");
		params.put("Latitude", 0.0);
		params.put("Longitude", 0.0);
		params.put("ProviderType", specialistModel.getProviderType());
		params.put("SpecialtyCode", resultsModel.getSpecialty().getSpecialtyCode());
		params.put("UserGroup", 1);
		params.put("InternalExternalFlag", "E");
		params.put("ProviderLastName", providerModel.getLastName());
		
		// Later pages are keyed by the last loaded provider's getProviderId() value, so the list
		// must not be empty.
		if(!first) {
			params.put("ProviderId", ((ProductItem) resultsModel.getItem(resultsModel.getItems().size() - 1)).getProviderId());
		}

		/* Create the progress dialog */
		ProgressDialog progressDialog = ProgressDialog.show(ProviderNameResultsActivity.this, null,
				getResources().getString(R.string.loading_dialog_text), true,
				false);
		progressDialog.setCancelable(false);
		
		/* Execute the task */
		ProviderNameResultsTask resultsTask = new ProviderNameResultsTask(ProviderNameResultsActivity.this, first, progressDialog);
		resultsTask.execute(EnvironmentUrl.getBaseUrl(getString(R.string.environment)) + "mobile-api.example/hgb/api/provloc/ProviderLocator/GetSpecialistsForLastNameAndState/?appid=YOUR_APP_ID", params, "");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires when the last row is visible, for example 15 + 5 == 20. loadingMore then blocks
		// repeat loads until it is cleared.
		if(firstVisibleItem + visibleItemCount == totalItemCount && !loadingMore) {
			loadMoreProviders(false);
			loadingMore = true;
		}
	}
}
