/*
 * Name search results for the HU flow. It reuses ProviderNameResultsActivity's header, adapter and
 * paging, but sets its own title, item click listener, up navigation and detail task.
 * loadProviderDetails blocks the screen with a progress dialog and runs ProviderNameDetailsHUTask
 * against the provider detail URL.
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

public class ProviderNameResultHUActivity extends
		ProviderNameResultsActivity {

	private AdapterView.OnItemClickListener itemClickListener = new ProviderNameResultHUItemClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Type 10 gives the urgent care title and 11 the hospital title, the same codes the
		// superclass maps to its adapter flags. Any other type leaves the title as it was, and
		// specialistModel must not be null here.
		if(specialistModel.getProviderType() == 10) {
			setTitle("Urgent Care");
		} else if(specialistModel.getProviderType() == 11) {
			setTitle("Hospital");
		}

		resultsList.setOnItemClickListener(null);
		// Replaces the ProviderNameResultsItemClickListener that the superclass attached when
		// providerModel was non-null.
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
			// Only providerModel is passed back, without the "Model" extra that the superclass
			// adds.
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
		ProgressDialog progressDialog = ProgressDialog.show(ProviderNameResultHUActivity.this, null,
				getResources().getString(R.string.loading_dialog_text), true,
				false);
		progressDialog.setCancelable(false);
		
		/* Execute the task */
		ProviderNameDetailsHUTask detailsTask = new ProviderNameDetailsHUTask(ProviderNameResultHUActivity.this, progressDialog);
		detailsTask.execute(EnvironmentUrl.getBaseUrl(getResources().getString(R.string.environment)) + "mobile-api.example/hgb/api/provloc/Provider/ProviderDetail/?appid=YOUR_APP_ID", params, "");
	}

}
