/*
 * Turns a JSON array of provider locations for one chosen specialist into a Cart and opens
 * ProviderLocationResultsActivity with it. The task writes the new Cart into the owning activity's
 * resultsModel and passes it on with the activity's providerModel and searchModel as extras. Every
 * path handled here dismisses the progress dialog it was given: the one that navigates, the one
 * that shows the server error, and the ones that show an exception dialog for a JSON, index or
 * null-pointer failure.
 */
package com.calletro.app.activities.provider;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;

import com.calletro.app.R;
import com.calletro.app.model.ButtonItem;
import com.calletro.app.model.Cart;
import com.calletro.app.model.DetailItem;
import com.calletro.app.model.ProductItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import org.json.JSONArray;
import org.json.JSONException;

class MedicalSpecialistLocationLoadTask extends JsonRequestTask {
	/**
	 * The activity whose resultsModel is replaced and which starts the results screen.
	 */
	final ProviderMedicalSpecialistLocationActivity activity;
	/**
	 * The chosen specialist, stored on the new Cart as its specialty.
	 */
	final DetailItem specialist;
	final ProgressDialog progressDialog;

	MedicalSpecialistLocationLoadTask(
			ProviderMedicalSpecialistLocationActivity activity,
			DetailItem specialist, ProgressDialog progressDialog) {
		this.activity = activity;
		this.specialist = specialist;
		this.progressDialog = progressDialog;
	}

	@Override
	protected void onPostExecute(JSONArray result) {
		// Routes the finished request to the same handler, so there is one parsing path.
		onJsonResult(result);
	}

	@Override
	protected void onJsonResult(JSONArray result) {
		// Only the first element is checked for an Error key, so a server error must arrive as the
		// array's first object. A null result fails at that check with NullPointerException and
		// ends in the last catch block.
		try {
			// Check for error
			if (!result.getJSONObject(0).has("Error")) {

				// A fresh Cart replaces any earlier results each time a specialist's locations
				// load.
				activity.resultsModel = new Cart();
				activity.resultsModel.setSpecialty(specialist);

				// Each object must carry every key read below, because JSONObject.get throws
				// JSONException on a missing key, which stops the loop and shows the JSON error
				// dialog. A JSON null value becomes the text "null" after toString.
				for (int i = 0; i < result.length(); i++) {
					// Create a new item
					ProductItem item = new ProductItem();
					item.setAddress1(result.getJSONObject(i).get("Address1")
							.toString().trim());
					item.setAddress2(result.getJSONObject(i).get("Address2")
							.toString().trim());
					item.setAgeLimit(result.getJSONObject(i).get("AgeLimit")
							.toString().trim());
					item.setCity(result.getJSONObject(i).get("City")
							.toString().trim());
					item.setDistance(result.getJSONObject(i).get("Distance")
							.toString().trim());
					item.setDriveTime(result.getJSONObject(i).get("DriveTime")
							.toString().trim());
					item.setFax(result.getJSONObject(i).get("Fax").toString()
							.trim());
					item.setGroupName(result.getJSONObject(i).get("GroupName")
							.toString().trim());
					item.setNetworkId(result.getJSONObject(i).get("NetworkId")
							.toString().trim());
					item.setPatientAccept(result.getJSONObject(i)
							.get("PatientAccept").toString().trim());
					// PCM is true only when the trimmed value is exactly "Y". For example, " Y "
					// gives true, while "y" or "N" give false.
					item.setPcm(result.getJSONObject(i).get("PcmInd")
							.toString().trim().equals("Y"));
					item.setPhone(result.getJSONObject(i).get("Phone")
							.toString().trim());
					item.setProviderId(result.getJSONObject(i)
							.get("ProviderId").toString().trim());
					item.setProviderName(result.getJSONObject(i).get("ProviderName")
							.toString().trim());
					item.setProviderType(result.getJSONObject(i)
							.get("ProviderType").toString().trim());
					item.setState(result.getJSONObject(i).get("State")
							.toString().trim());
					item.setZipCode(result.getJSONObject(i).get("ZipCode")
							.toString().trim());
					item.setProviderSpecialty1(result.getJSONObject(i)
							.get("ProviderSpecialty1").toString().trim());
					item.setProviderSpecialty2(result.getJSONObject(i)
							.get("ProviderSpecialty2").toString().trim());
					item.setProviderSpecialty3(result.getJSONObject(i)
							.get("ProviderSpecialty3").toString().trim());
					// Set it to the model
					activity.resultsModel.addItem(item);
				}
				// Add load more button
				activity.resultsModel.addItem(new ButtonItem());

				// Hide progress dialog
				progressDialog.dismiss();

				// Show the provider results
				Intent intent = new Intent(
						activity.getApplicationContext(),
						ProviderLocationResultsActivity.class);
				// The results screen receives the new Cart together with the provider and
				// specialist models under these three keys.
				intent.putExtra("ProviderResultsModel", activity.resultsModel);
				intent.putExtra("ProviderModel", activity.providerModel);
				intent.putExtra("SpecialistModel", activity.searchModel);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slideleftout,
						R.anim.sliderleftin);

			} else {
				progressDialog.dismiss();
				// The Error value is read as an int and handed to AppUtils to build the dialog. A
				// non-numeric value throws JSONException, so the JSON error dialog is shown
				// instead.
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
