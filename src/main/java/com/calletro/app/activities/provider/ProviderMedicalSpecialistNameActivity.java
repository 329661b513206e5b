/*
 * Searches for specialists by last name and state once a specialty is picked from
 * MedicalSpecialistActivity's list. onSpecialistSelected builds the criteria map from
 * providerModel's state, city and last name plus the item's specialty code. onLoadResults then
 * shows a blocking progress dialog and runs ProviderNameSearchTask with the last-name-and-state
 * URL.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.calletro.app.R;
import com.calletro.app.model.DetailItem;
import com.calletro.app.util.EnvironmentUrl;

import java.util.Hashtable;
import java.util.Map;

/**
 * This activity is a subclass of the MedicalSpecialistActivity. It searches
 * for specialists by last name and state.
 */
public class ProviderMedicalSpecialistNameActivity extends
		MedicalSpecialistActivity {

	/** {@inheritDoc} */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnVal = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			Intent parentActivityIntent = NavUtils.getParentActivityIntent(this);
			// Only providerModel is passed back to the parent activity.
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
		Map<String, Object> params = new Hashtable<String, Object>();
		// No location is used: address and zip code are empty strings and both coordinates are
		// 0.0, so the map keeps the same keys as the location search.
		params.put("Address", "");
		params.put("State", providerModel.getState());
		params.put("City", providerModel.getCity());
		params.put("ZipCode", "");
		params.put("Latitude", 0.0);
		params.put("Longitude", 0.0);
		params.put("ProviderType", searchModel.getProviderType());
		params.put("SpecialtyCode", detailItem.getSpecialtyCode());
		params.put("UserGroup", 1);
		params.put("InternalExternalFlag", "E");
		// ProviderLastName is the one key that the location search map does not have.
		params.put("ProviderLastName", providerModel.getLastName());

		onLoadResults(EnvironmentUrl.getBaseUrl(getString(R.string.environment)) + "mobile-api.example/hgb/api/provloc/ProviderLocator/GetSpecialistsForLastNameAndState/?appid=YOUR_APP_ID", params, detailItem);
	}

	/** {@inheritDoc} */
	@Override
	protected void onLoadResults(String url, Map<String, Object> params,
			DetailItem detailItem) {
		/* Create the progress dialog */
		ProgressDialog progressDialog = ProgressDialog.show(
				ProviderMedicalSpecialistNameActivity.this, null,
				getResources().getString(R.string.loading_dialog_text), true,
				false);
		progressDialog.setCancelable(false);

		// The task gets detailItem as well as the dialog, which the user cannot cancel.
		ProviderNameSearchTask task = new ProviderNameSearchTask(
				ProviderMedicalSpecialistNameActivity.this, detailItem, progressDialog);
		task.execute(url, params, "");
	}

}
