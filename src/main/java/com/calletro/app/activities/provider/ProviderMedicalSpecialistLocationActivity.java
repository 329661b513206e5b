/*
 * Searches for the top specialists of one specialty near the location held in providerModel, using
 * the specialty list built by MedicalSpecialistActivity. A tap on the list goes to
 * MedicalSpecialistLocationItemClickListener. onSpecialistSelected turns the chosen DetailItem
 * into a criteria map and passes it, with the top-specialists URL, to onLoadResults. onLoadResults
 * blocks the screen with a progress dialog and runs MedicalSpecialistLocationLoadTask.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.widget.AdapterView;

import com.calletro.app.R;
import com.calletro.app.model.DetailItem;
import com.calletro.app.util.EnvironmentUrl;

import java.util.Hashtable;
import java.util.Map;

/**
 * This activity is a subclass of the MedicalSpecialistActivity. It searches
 * for specialists by location.
 */
public class ProviderMedicalSpecialistLocationActivity extends
		MedicalSpecialistActivity {
	
	/**
	 * The variable used to initialize the AdapterView's onItemClickListener.
	 * This refers to the MedicalSpecialistLocationItemClickListener object.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new MedicalSpecialistLocationItemClickListener(
			this);

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		specialistList.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Handles the up navigation from the action bar.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts false, but every branch overwrites it: true for up navigation, otherwise whatever
		// the superclass returns.
		boolean returnVal = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			Intent parentActivityIntent = NavUtils.getParentActivityIntent(this);
			// Only providerModel travels back to the parent activity.
			parentActivityIntent.putExtra("ProviderModel", providerModel);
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
	protected void onSpecialistSelected(DetailItem detailItem) {
		/*
		 * Requests the top specialists near the given location for the
		 * chosen specialty.
		 */
		Map<String, Object> params = new Hashtable<String, Object>();
		// Address, city, state, zip code and coordinates all come from providerModel. The provider
		// type comes from searchModel and the specialty code from the selected item. UserGroup 1
		// and flag "E" are the same in every request here.
		params.put("Address", providerModel.getStreetAddress());
		params.put("State", providerModel.getState());
		params.put("City", providerModel.getCity());
		params.put("ZipCode", providerModel.getZipCode());
		params.put("Latitude", providerModel.getLatitude());
		params.put("Longitude", providerModel.getLongitude());
		params.put("ProviderType", searchModel.getProviderType());
		params.put("SpecialtyCode", detailItem.getSpecialtyCode());
		params.put("UserGroup", 1);
		params.put("InternalExternalFlag", "E");

		// detailItem travels with the request so the load task has the chosen specialty.
		onLoadResults(EnvironmentUrl.getBaseUrl(getString(R.string.environment)) + "mobile-api.example/hgb/api/provloc/ProviderLocator/GetTopSpecialistsByZipCode/?appid=YOUR_APP_ID", params, detailItem);
	}

	/** {@inheritDoc} */
	@Override
	protected void onLoadResults(String url, Map<String, Object> params,
			DetailItem detailItem) {

		/* Create the ProgressDialog */
		ProgressDialog progressDialog = ProgressDialog.show(ProviderMedicalSpecialistLocationActivity.this, null,
				getResources().getString(R.string.loading_dialog_text), true,
				false);
		// The user cannot cancel the dialog; the task receives it together with the activity and
		// detailItem.
		progressDialog.setCancelable(false);

		/* Execute the task */
		MedicalSpecialistLocationLoadTask task = new MedicalSpecialistLocationLoadTask(ProviderMedicalSpecialistLocationActivity.this, detailItem, progressDialog);
		task.execute(url, params, "");
	}

}
