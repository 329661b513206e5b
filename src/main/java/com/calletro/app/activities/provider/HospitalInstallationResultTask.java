/*
 * Turns the JSON provider list from a hospital search near an installation into the activity's
 * shared models, then opens the hospital results screen. The constructor keeps the geocoded
 * address, the chosen installation and the progress dialog that is shown while the request runs.
 * onPostExecute hands the response straight to onJsonResult. That method checks the first element
 * for an Error key, then rewrites providerModel and resultsModel on the activity in place, and
 * passes them to the next screen as intent extras. Each outcome dismisses the progress dialog
 * before a screen or dialog is shown.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;

import com.calletro.app.R;
import com.calletro.app.model.LinkItem;
import com.calletro.app.model.ProductItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class HospitalInstallationResultTask extends JsonRequestTask {

	/**
	 * Geocoded address of the installation. It supplies the street, city, state and zip written
	 * into providerModel.
	 */
	private final Address address;
	/**
	 * Its label becomes the city when the address has no locality.
	 */
	private final LinkItem installation;
	/**
	 * Left open by the caller; this task is responsible for dismissing it on every path.
	 */
	private final ProgressDialog progressDialog;
	private final ProviderByInstallationHospitalUpdateActivity activity;

	HospitalInstallationResultTask(final ProviderByInstallationHospitalUpdateActivity activity, final Address address, final LinkItem installation, final ProgressDialog progressDialog) {
		this.activity = activity;
		this.address = address;
		this.installation = installation;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onPostExecute(JSONArray value) {
		onJsonResult(value);
	}

	@Override
	public void onJsonResult(JSONArray response) {
		try {
			// An Error key on the first element marks the whole response as failed. An empty array
			// makes getJSONObject(0) throw JSONException, which shows the JSON error dialog.
			if (response.getJSONObject(0).has("Error") == false) {
				// getMaxAddressLineIndex is -1 when the address has no lines, so the street falls
				// back to an empty string.
				activity.providerModel.setStreetAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
				// A null locality takes the installation label instead, so the city is only null
				// when that label is null too.
				activity.providerModel.setCity(address.getLocality() == null ? installation.getLabel() : address.getLocality());
				activity.providerModel.setState(AppUtils.getStateAbbreviation(activity, address.getAdminArea()));
				activity.providerModel.setLongitude(Double.valueOf(0.0));
				activity.providerModel.setLatitude(Double.valueOf(0.0));
				activity.providerModel.setZipCode(address.getPostalCode());
				activity.providerModel.setBaseSearch(true);

				// The item list is replaced rather than appended to, so providers from an earlier
				// search don't remain. moreAvailable is set to true for the hospital screen.
				activity.resultsModel.setItems(new ArrayList<>());
				activity.resultsModel.setMoreAvailable(true);

				// Loops over every element, including element 0, because a response without an
				// Error key holds only provider rows.
				for (int i = 0; i < response.length(); i++) {
					final ProductItem product = new ProductItem();
					// Every key must be present, or get throws JSONException and no results screen
					// opens. A JSON null becomes the text "null".
					product.setAddress1(response.getJSONObject(i).get("Address1").toString().trim());
					product.setAddress2(response.getJSONObject(i).get("Address2").toString().trim());
					product.setAgeLimit(response.getJSONObject(i).get("AgeLimit").toString().trim());
					product.setCity(response.getJSONObject(i).get("City").toString().trim());
					product.setDistance(response.getJSONObject(i).get("Distance").toString().trim());
					product.setDriveTime(response.getJSONObject(i).get("DriveTime").toString().trim());
					product.setFax(response.getJSONObject(i).get("Fax").toString().trim());
					product.setGroupName(response.getJSONObject(i).get("GroupName").toString().trim());
					product.setNetworkId(response.getJSONObject(i).get("NetworkId").toString().trim());
					product.setPatientAccept(response.getJSONObject(i).get("PatientAccept").toString().trim());
					// Only a trimmed PcmInd of exactly "Y" sets PCM. Values such as "N", "y" or
					// "null" give false.
					product.setPcm(response.getJSONObject(i).get("PcmInd").toString().trim().equals("Y"));
					product.setPhone(response.getJSONObject(i).get("Phone").toString().trim());
					product.setProviderId(response.getJSONObject(i).get("ProviderId").toString().trim());
					product.setProviderName(response.getJSONObject(i).get("ProviderName").toString().trim());
					product.setProviderType(response.getJSONObject(i).get("ProviderType").toString().trim());
					product.setState(response.getJSONObject(i).get("State").toString().trim());
					product.setZipCode(response.getJSONObject(i).get("ZipCode").toString().trim());
					product.setProviderSpecialty1(response.getJSONObject(i).get("ProviderSpecialty1").toString().trim());
					product.setProviderSpecialty2(response.getJSONObject(i).get("ProviderSpecialty2").toString().trim());
					product.setProviderSpecialty3(response.getJSONObject(i).get("ProviderSpecialty3").toString().trim());

					activity.resultsModel.addItem(product);
				}

				progressDialog.dismiss();

				// The three models travel as extras, so the results screen receives the state
				// written above.
				final Intent intent = new Intent(activity, ProviderLocationResultHospitalActivity.class);
				intent.putExtra("ProviderModel", activity.providerModel);
				intent.putExtra("SpecialistModel", activity.specialistModel);
				intent.putExtra("ProviderResultsModel", activity.resultsModel);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
			} else {
				progressDialog.dismiss();
				// Shows the server's integer error code through the shared HTTP error dialog. A
				// non-numeric Error value throws JSONException and goes to the JSON catch instead.
				AppUtils.createHttpErrorDialog(response.getJSONObject(0).getInt("Error"), activity).show(activity.getFragmentManager(), "Error");
			}
		} catch (JSONException e) {
			// Reached by a missing key, a non-numeric value read as a number, or an empty
			// response.
			progressDialog.dismiss();
			AppUtils.createExceptionDialog(ExceptionType.JSONException, activity).show(activity.getFragmentManager(), "Error");
		} catch (ArrayIndexOutOfBoundsException e) {
			progressDialog.dismiss();
			AppUtils.createExceptionDialog(ExceptionType.ArrayIndexOutOfBoundsException, activity).show(activity.getFragmentManager(), "Error");
		} catch (NullPointerException e) {
			// Reached when the response or one of the activity's models is null.
			progressDialog.dismiss();
			AppUtils.createExceptionDialog(ExceptionType.NullPointerException, activity).show(activity.getFragmentManager(), "Error");
		}
	}
}
