/*
 * Turns a single-provider details response into fields on the hospital results activity's selected
 * provider, then opens the hospital details screen. The task holds the activity and a progress
 * dialog that is already showing. Every outcome path dismisses that dialog. Only the first object
 * of the response array is read, and an "Error" key in it leads to an HTTP error dialog instead of
 * navigation. The click listener must set activity.selectedProvider before this response is
 * handled, because the fields are written onto that object.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;

import com.calletro.app.R;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Gets the details for the Hospitals Provider
 */
class HospitalProviderDetailsTask extends JsonRequestTask {
	
	private final ProviderLocationResultHospitalActivity activity;
	private final ProgressDialog 						 progressDialog;
	
	HospitalProviderDetailsTask(ProviderLocationResultHospitalActivity activity, ProgressDialog progressDialog) {	
		this.activity = activity;
		this.progressDialog = progressDialog;
	}
	
	@Override
    protected void onPostExecute(JSONArray result) {
        // Forwards the result array straight to onJsonResult, so both entry points share one parse
        // path.
        onJsonResult(result);
    }

	@Override
	protected void onJsonResult(JSONArray response) {
		try {
			if (response.getJSONObject(0).has("Error")) {
				progressDialog.dismiss();
				int error = response.getJSONObject(0).getInt("Error");
				AppUtils.createHttpErrorDialog(error, activity).show(activity.getFragmentManager(), "Error");
			} else {
				// Each text field is trimmed, so a padded value such as " Spanish " is stored as
				// "Spanish".
				activity.selectedProvider.setProviderGender(response.getJSONObject(0).get("ProviderGender").toString().trim());
				activity.selectedProvider.setProviderPatientRestrictions(response.getJSONObject(0).get("ProviderPatientRestrictions").toString().trim());
				activity.selectedProvider.setAcceptingNewPatients(response.getJSONObject(0).get("AcceptingNewPatients").toString().trim());
				activity.selectedProvider.setProviderLanguages(response.getJSONObject(0).get("ProviderLanguages").toString().trim());
				
				// A JSON null here turns into the string "null", and the loop below is then
				// skipped, because getJSONArray would throw on it.
				String admittingPrivileges = response.getJSONObject(0).get("HospitalAdmittingPrivileges").toString();
				
				// The selected provider is an item taken from the results list, so clearing first
				// keeps a second visit from listing the same hospitals twice.
				activity.selectedProvider.clearHospitalAdmittingPrivileges();
				
				if (!admittingPrivileges.equals("null")) {
					for (int row = 0; row < response.getJSONObject(0).getJSONArray("HospitalAdmittingPrivileges").length(); row++) {
						activity.selectedProvider.addHospitalAdmittingPrivilege(response.getJSONObject(0).getJSONArray("HospitalAdmittingPrivileges").getJSONObject(row).get("HospitalName").toString().trim());
					}
				}
				
				// The dialog is closed before the new screen starts, so it does not stay attached
				// to the activity being left.
				progressDialog.dismiss();
				
				// Transition to the Provider Details Activity
				Intent intent = new Intent(activity,ProviderLocationDetailsHospitalActivity.class);
				intent.putExtra("Model", activity.selectedProvider);
				intent.putExtra("ProviderModel", activity.providerModel);
				intent.putExtra("SpecialistModel", activity.specialistModel);
				intent.putExtra("ProviderResultsModel", activity.resultsModel);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
			}
		} catch (JSONException e) {
			// An empty response fails at getJSONObject(0) with JSONException, and a null response
			// reaches the NullPointerException branch. Each branch dismisses the progress dialog
			// before it shows the dialog for its exception type.
			progressDialog.dismiss();
			AppUtils.createExceptionDialog(ExceptionType.JSONException, activity).show(activity.getFragmentManager(), "Error");
		} catch (ArrayIndexOutOfBoundsException e) {
			progressDialog.dismiss();
			AppUtils.createExceptionDialog(ExceptionType.ArrayIndexOutOfBoundsException, activity).show(activity.getFragmentManager(), "Error");
		} catch (NullPointerException e) {
			progressDialog.dismiss();
			AppUtils.createExceptionDialog(ExceptionType.NullPointerException, activity).show(activity.getFragmentManager(), "Error");
		}
	}
}
