package com.calletro.app.activities.eligibility;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.calletro.app.R;
import com.calletro.app.model.Session;
import com.calletro.app.util.EnvironmentUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads server details for a tapped provider row and hands them to ProviderDetailTask.
 */
class ProviderItemClickListener implements AdapterView.OnItemClickListener
{
	final EligibilityProviderList list;
	
	ProviderItemClickListener(EligibilityProviderList list)
	{
		this.list = list;
	}
	
	/**
	 * The progress dialog is shown non-cancelable, so ProviderDetailTask must dismiss it on every
	 * outcome.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		//get item selected from data adapter
		Session selectedLocation = (Session)parent.getItemAtPosition(position);
		
		//show loading dialog
		ProgressDialog progressDialog = ProgressDialog.show(list, null, list.getResources().getString(R.string.loading_dialog_text), true, false);
		
		//adds arguments to be passed to server in background
		Map<String, String> parameters = new HashMap<String, String>();
		// The Session's id field carries the provider id sent to the server.
		parameters.put("ProviderId", selectedLocation.getId());
		parameters.put("ProviderType", "6");
		
		//start server call
		new ProviderDetailTask(this, selectedLocation, progressDialog).execute(EnvironmentUrl.getBaseUrl(view.getContext().getString(R.string.environment)) + "api.provider-directory.example/hgb/api/provloc/Provider/ProviderDetail/?appid=YOUR_APP_ID", parameters, "");	
	}
}
