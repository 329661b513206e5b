/*
 * Shows urgent care location results. It keeps the list, header and paging setup of
 * ProviderLocationResultsActivity, but replaces the title, the item click listener, up navigation
 * and detail loading. loadProviderDetails takes a request map, blocks the screen with a progress
 * dialog, and hands both to UrgentCareProviderLoadTask along with the provider detail URL.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.widget.AdapterView;

import com.calletro.app.R;
import com.calletro.app.util.EnvironmentUrl;

import java.util.Map;

public class ProviderLocationResultUrgentCareActivity extends
		ProviderLocationResultsActivity {

	private AdapterView.OnItemClickListener itemClickListener = new UrgentCareItemClickListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("Urgent Care");

		resultsList.setOnItemClickListener(null);
		// The superclass onCreate already attached ProviderResultsItemClickListener when
		// providerModel was non-null; setting this listener replaces it, so taps reach
		// UrgentCareItemClickListener instead.
		resultsList.setOnItemClickListener(itemClickListener);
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
			// Only providerModel is passed back here, while the superclass also adds
			// specialistModel under the "Model" key.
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
	protected void loadProviderDetails(Map<String, Object> params) {
		/* Create the progress dialog */
		ProgressDialog progressDialog = ProgressDialog.show(
				ProviderLocationResultUrgentCareActivity.this, null,
				getResources().getString(R.string.loading_dialog_text), true,
				false);
		// Back presses and outside taps cannot dismiss the dialog; it is handed to the task
		// together with this activity.
		progressDialog.setCancelable(false);

		/* Execute the task */
		UrgentCareProviderLoadTask detailsTask = new UrgentCareProviderLoadTask(
				ProviderLocationResultUrgentCareActivity.this, progressDialog);
		detailsTask
				.execute(EnvironmentUrl
						.getBaseUrl(getResources().getString(
								R.string.environment))
						+ "mobile-api.example/hgb/api/provloc/Provider/ProviderDetail/?appid=YOUR_APP_ID",
								params, "");
	}
}
