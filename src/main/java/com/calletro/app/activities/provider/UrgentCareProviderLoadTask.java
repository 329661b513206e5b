/*
 * Completes the selected urgent care provider's details from the first JSON object and opens
 * ProviderLocationDetailsUrgentCareActivity with it. The task writes into
 * activity.selectedProvider in place, so that field must already hold the tapped provider. On an
 * Error key, or on a JSON, index or null-pointer failure, it dismisses the progress dialog and
 * shows the matching dialog instead of navigating.
 */
package com.calletro.app.activities.provider;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;

import com.calletro.app.R;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import org.json.JSONArray;
import org.json.JSONException;

class UrgentCareProviderLoadTask extends JsonRequestTask {
	final ProviderLocationResultUrgentCareActivity activity;
	final ProgressDialog progressDialog;

	UrgentCareProviderLoadTask(
			ProviderLocationResultUrgentCareActivity activity,
			ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	protected void onPostExecute(JSONArray result) {
		// Sends the finished request through onJsonResult, the one place the response is handled.
		onJsonResult(result);
	}

	@Override
	protected void onJsonResult(JSONArray result) {
		// A null result fails at the first getJSONObject call and is handled by the
		// NullPointerException branch.
		try {

			// Check for error
			if (!result.getJSONObject(0).has("Error")) {

				// Update the model
				activity.selectedProvider.setProviderGender(result.getJSONObject(0)
						.get("ProviderGender").toString().trim());
				// Like the gender line above, each of these keys must be present, since get throws
				// JSONException for a missing key. A JSON null value is stored as the text "null".
				activity.selectedProvider.setProviderPatientRestrictions(result.getJSONObject(0)
						.get("ProviderPatientRestrictions").toString().trim());
				activity.selectedProvider.setAcceptingNewPatients(result.getJSONObject(0)
						.get("AcceptingNewPatients").toString().trim());
				activity.selectedProvider.setProviderLanguages(result.getJSONObject(0)
						.get("ProviderLanguages").toString().trim());
				// A JSON null reads back as the string "null", so that case adds nothing. Clearing
				// first means opening the same provider again does not repeat its hospital names.
				activity.selectedProvider.clearHospitalAdmittingPrivileges();
				if (!result.getJSONObject(0).get("HospitalAdmittingPrivileges")
						.toString().equals("null")) {
					for (int i = 0; i < result.getJSONObject(0).getJSONArray(
							"HospitalAdmittingPrivileges").length(); i++) {
						// Each element must be an object with HospitalName. For example, two
						// entries named "A" and " B " add "A" and "B" in that order.
						activity.selectedProvider.addHospitalAdmittingPrivilege(result
								.getJSONObject(0)
								.getJSONArray("HospitalAdmittingPrivileges")
								.getJSONObject(i).get("HospitalName")
								.toString().trim());
					}
				}

				// Hide progress dialog
				progressDialog.dismiss();

				// Show the provider details
				Intent intent = new Intent(activity,
						ProviderLocationDetailsUrgentCareActivity.class);
				// The details screen gets the updated provider under Model, along with the
				// activity's provider, specialist and results models.
				intent.putExtra("Model", activity.selectedProvider);
				intent.putExtra("ProviderModel", activity.providerModel);
				intent.putExtra("SpecialistModel", activity.specialistModel);
				intent.putExtra("ProviderResultsModel", activity.resultsModel);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slideleftout,
						R.anim.sliderleftin);
			} else {
				progressDialog.dismiss();
				// The server's Error code is read as an int. A non-numeric value throws
				// JSONException, so the JSON error dialog appears instead.
				DialogFragment newFragment = AppUtils.createHttpErrorDialog(
						result.getJSONObject(0).getInt("Error"), activity);
				newFragment.show(activity.getFragmentManager(), "Error");
			}

		} catch (JSONException e) {
			progressDialog.dismiss();
			DialogFragment newFragment = AppUtils.createExceptionDialog(
					ExceptionType.JSONException, activity);
			newFragment.show(activity.getFragmentManager(), "Error");
		} catch (ArrayIndexOutOfBoundsException e) {
			progressDialog.dismiss();
			DialogFragment newFragment = AppUtils
					.createExceptionDialog(
							ExceptionType.ArrayIndexOutOfBoundsException,
							activity);
			newFragment.show(activity.getFragmentManager(), "Error");
		} catch (NullPointerException e) {
			progressDialog.dismiss();
			DialogFragment newFragment = AppUtils.createExceptionDialog(
					ExceptionType.NullPointerException, activity);
			newFragment.show(activity.getFragmentManager(), "Error");
		}
	}
}
