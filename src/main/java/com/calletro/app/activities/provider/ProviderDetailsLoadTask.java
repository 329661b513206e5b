/*
 * Fills in the detail fields of the provider already chosen in ProviderLocationResultsActivity
 * from a JSON response, then opens ProviderLocationDetails. The task changes
 * activity.selectedProvider in place, so that field must be set before this result arrives;
 * otherwise the NullPointerException branch runs. Every handled path dismisses the progress
 * dialog. Failures show either the server's error dialog or an exception dialog for JSON, index or
 * null-pointer failures.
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

class ProviderDetailsLoadTask extends JsonRequestTask {
	final ProviderLocationResultsActivity activity;
	final ProgressDialog progressDialog;

	ProviderDetailsLoadTask(
			ProviderLocationResultsActivity activity,
			ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	protected void onPostExecute(JSONArray result) {
		onJsonResult(result);
	}

	@Override
	protected void onJsonResult(JSONArray result) {
		// Only the first object is read, both for the Error check and for the provider fields, and
		// any further elements are ignored.
		try {

			// Check for error
			if (!result.getJSONObject(0).has("Error")) {

				// Update the model
				if (result.getJSONObject(0).get("ProviderGender") != null) {
					activity.selectedProvider
							.setProviderGender(result.getJSONObject(0)
									.get("ProviderGender").toString().trim());
				} else {
					activity.selectedProvider.setProviderGender("");
				}
				if (result.getJSONObject(0).get("ProviderPatientRestrictions") != null) {
					activity.selectedProvider
							.setProviderPatientRestrictions(result.getJSONObject(0)
									.get("ProviderPatientRestrictions")
									.toString().trim());
				} else {
					activity.selectedProvider.setProviderPatientRestrictions("");
				}
				activity.selectedProvider
						.setAcceptingNewPatients(result.getJSONObject(0)
								.get("AcceptingNewPatients").toString().trim());
				if (result.getJSONObject(0).get("ProviderLanguages") != null) {
					activity.selectedProvider
							.setProviderLanguages(result.getJSONObject(0)
									.get("ProviderLanguages").toString()
									.trim());
				} else {
					activity.selectedProvider.setProviderLanguages("");
				}
				// toString turns a JSON null into the text "null", which is how the check below
				// skips a null list. Any other value that is not an array makes getJSONArray throw
				// JSONException.
				String admittingPrivileges = result.getJSONObject(0)
						.get("HospitalAdmittingPrivileges").toString();
				// Emptied before adding, so loading the same provider twice leaves only the latest
				// hospital names.
				activity.selectedProvider.clearHospitalAdmittingPrivileges();
				if (!admittingPrivileges.equals("null")) {
					for (int i = 0; i < result.getJSONObject(0).getJSONArray(
							"HospitalAdmittingPrivileges").length(); i++) {
						// Each array entry must be an object with a HospitalName key. For example,
						// [{"HospitalName":" General "}] adds "General" after trimming.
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
						ProviderLocationDetails.class);
				// ProviderLocationDetails receives the updated provider under Model, plus the
				// provider, specialist and results models the activity holds.
				intent.putExtra("Model", activity.selectedProvider);
				intent.putExtra("ProviderModel", activity.providerModel);
				intent.putExtra("SpecialistModel", activity.specialistModel);
				intent.putExtra("ProviderResultsModel", activity.resultsModel);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slideleftout,
						R.anim.sliderleftin);
			} else {
				progressDialog.dismiss();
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
