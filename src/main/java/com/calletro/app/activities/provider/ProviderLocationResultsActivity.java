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
 * This activity extends ProviderResultsBaseActivity and shows the providers
 * found near a location. This class also handles the events of the search
 * options and the result list on this activity.
 */
public class ProviderLocationResultsActivity extends
		ProviderResultsBaseActivity implements AbsListView.OnScrollListener {

	/**
	 * Variable used to initialize the OnTouchListener. This refers to the
	 * SearchOptionsTouchListener object.
	 */
	private View.OnTouchListener touchListener = new SearchOptionsTouchListener(this);
	
	/**
	 * Variable used to initialize the AdapterView's onItemClickListener. This
	 * refers to the ProviderResultsItemClickListener object.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ProviderResultsItemClickListener(this);
	
	/**
	 * Used to determine if the class is in the process of loading more
	 * providers when the user scrolls to the bottom of the list. This is used
	 * to verify that only one instance of the event is fired.
	 */
	protected boolean loadingMore;
	
	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Starts false so the first scroll to the end of the list can request a page.
		loadingMore = false;
		
		// Without a providerModel the header, location text, touch listeners and item click
		// listener are all left unset.
		if(providerModel != null) {
			headerText.setText(getResources().getString(R.string.provider_results_header_recommended_providers));

			// The first true flag wins. Any search type not matched falls back to the
			// current-location label.
			if(providerModel.isCurrentLocationSearch()) {
				selectText.setText("My current location");
			} else if(providerModel.isZipCodeSearch()) {
				selectText.setText("Location");
			} else if(providerModel.isCityStateSearch()) {
				selectText.setText("City, state");
			} else if(providerModel.isBaseSearch()) {
				selectText.setText("Military installation");
			} else {
				selectText.setText("My current location");
			}

			// For example, city "Austin", state "TX", zip "78701" gives "Austin, TX 78701".
			locationText.setText(String.format("%s, %s %s", providerModel.getCity(), providerModel.getState(), providerModel.getZipCode()));

			locationImage.setOnTouchListener(touchListener);
			selectText.setOnTouchListener(touchListener);

			resultsList.setOnItemClickListener(itemClickListener);
		}
		
		// When more pages exist, this replaces the header set above. Paging is wired only in this
		// case.
		if(resultsModel != null && resultsModel.isMoreAvailable()) {
			headerText.setText(getResources().getString(R.string.provider_results_header_all_providers_found));
			resultsList.setOnScrollListener(this);
		}
		
		if(specialistModel != null) {
			// Provider type 11 is a hospital search and 10 an urgent care search; any other type
			// is neither. The adapter reads resultsModel, so it must be non-null here.
			boolean hospitalSearch = specialistModel.getProviderType() == 11;
			boolean urgentCareSearch = specialistModel.getProviderType() == 10;
			
			adapter = new ProviderResultsAdapter(this, resultsModel.getItems(), hospitalSearch, urgentCareSearch, false);
			resultsList.setAdapter(adapter);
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
			// Both models go back so the parent screen can restore its search state.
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
		ProgressDialog progressDialog = ProgressDialog.show(ProviderLocationResultsActivity.this, null,
				getResources().getString(R.string.loading_dialog_text), true,
				false);
		progressDialog.setCancelable(false);
		
		/* Execute the task */
		ProviderDetailsLoadTask detailsTask = new ProviderDetailsLoadTask(ProviderLocationResultsActivity.this, progressDialog);
		detailsTask.execute(EnvironmentUrl.getBaseUrl(getResources().getString(R.string.environment)) + "mobile-api.example/hgb/api/provloc/Provider/ProviderDetail/?appid=YOUR_APP_ID", params, "");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires once the last row is visible. For example, first 15 + visible 5 == total 20
		// triggers a load. loadingMore then blocks further calls until something clears it.
		if(firstVisibleItem + visibleItemCount == totalItemCount && !loadingMore) {
			loadMoreProviders(false);
			loadingMore = true;
		}
	}

	/**
	 * first == true requests the opening page without a ProviderId. Subclasses override this to
	 * change the endpoint and the task.
	 */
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
		
		// Later pages are keyed by the last loaded provider's getProviderId() value, so the
		// provider list must not be empty.
		if(!first) {
			params.put("ProviderId", ((ProductItem) resultsModel.getItem(resultsModel.getItems().size() - 1)).getProviderId());
		}

		/* Create the progress dialog */
		ProgressDialog progressDialog = ProgressDialog.show(ProviderLocationResultsActivity.this, null,
				getResources().getString(R.string.loading_dialog_text), true,
				false);
		progressDialog.setCancelable(false);
		
		/* Execute the task */
		ProviderResultsLoadTask resultsTask = new ProviderResultsLoadTask(ProviderLocationResultsActivity.this, first, progressDialog);
		resultsTask.execute(EnvironmentUrl.getBaseUrl(getString(R.string.environment)) + "mobile-api.example/hgb/api/provloc/ProviderLocator/GetAllSpecialistsByZipCode/?appid=YOUR_APP_ID", params, "");
	}
}
