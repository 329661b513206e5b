/*
 * The constructor stores the geocoded address, the selected installation and the open progress
 * dialog. onPostExecute forwards the response to onJsonResult. That method rejects the response
 * when its first element has an Error key. Otherwise it rewrites the activity's providerModel and
 * resultsModel in place and starts the next screen with those and specialistModel as extras. The
 * progress dialog is dismissed on each path before the next screen or dialog appears.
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

/**
 * Loads the providers for a PCM search at an installation into the result models with
 * moreAvailable set, then opens the PCM results screen.
 */
class PcmProviderResultTask extends JsonRequestTask {

	/**
	 * Geocoded location of the installation. It supplies the street, city, state and zip on
	 * success.
	 */
	private final Address address;
	/**
	 * Its label is used as the city when the address lacks a locality.
	 */
	private final LinkItem installation;
	/**
	 * The task must dismiss this on success, on an error response and in each catch.
	 */
	private final ProgressDialog progressDialog;
	/**
	 * Holds the models that this task overwrites and forwards.
	 */
	private final ProviderByInstallationPcmUpdateActivity activity;

	PcmProviderResultTask(final ProviderByInstallationPcmUpdateActivity activity, final Address address, final LinkItem installation, final ProgressDialog progressDialog) {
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
			// The first element decides between success and a server error. An empty array throws
			// JSONException at index 0.
			if (response.getJSONObject(0).has("Error") == false) {
				// getMaxAddressLineIndex returns -1 for an address with no lines, which gives an
				// empty street.
				activity.providerModel.setStreetAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
				// Falls back to the installation label when the locality is null.
				activity.providerModel.setCity(address.getLocality() == null ? installation.getLabel() : address.getLocality());
				activity.providerModel.setState(AppUtils.getStateAbbreviation(activity, address.getAdminArea()));
				// Both coordinates are zeroed instead of being taken from the address.
				activity.providerModel.setLongitude(Double.valueOf(0.0));
				activity.providerModel.setLatitude(Double.valueOf(0.0));
				activity.providerModel.setZipCode(address.getPostalCode());
				activity.providerModel.setBaseSearch(true);

				// The old item list is replaced so that results from a previous search do not
				// carry over. moreAvailable is then set to true.
				activity.resultsModel.setItems(new ArrayList<>());
				activity.resultsModel.setMoreAvailable(true);


				// Element 0 is read as a provider too, since the Error check has already passed.
				for (int i = 0; i < response.length(); i++) {
					final ProductItem product = new ProductItem();
					// All keys are required; one missing key aborts the whole list with the
					// JSONException dialog. JSON nulls arrive as "null".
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
					// PCM is set only for a trimmed PcmInd of exactly "Y"; "N", "y" or "null" give
					// false.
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

				// The providerModel, specialistModel and resultsModel filled above travel as
				// extras to the PCM results screen.
				final Intent intent = new Intent(activity, ProviderLocationResultPcmActivity.class);
				intent.putExtra("ProviderModel", activity.providerModel);
				intent.putExtra("SpecialistModel", activity.specialistModel);
				intent.putExtra("ProviderResultsModel", activity.resultsModel);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
			} else {
				progressDialog.dismiss();
				// Shows the server's numeric error code. A non-numeric Error value throws
				// JSONException and is handled below.
				AppUtils.createHttpErrorDialog(response.getJSONObject(0).getInt("Error"), activity).show(activity.getFragmentManager(), "Error");
			}
		} catch (JSONException e) {
			progressDialog.dismiss();
			// Reached by a missing key, an unparsable number or an empty response.
			AppUtils.createExceptionDialog(ExceptionType.JSONException, activity).show(activity.getFragmentManager(), "Error");
		} catch (ArrayIndexOutOfBoundsException e) {
			progressDialog.dismiss();
			AppUtils.createExceptionDialog(ExceptionType.ArrayIndexOutOfBoundsException, activity).show(activity.getFragmentManager(), "Error");
		} catch (NullPointerException e) {
			progressDialog.dismiss();
			// Reached when the response or an activity model is null.
			AppUtils.createExceptionDialog(ExceptionType.NullPointerException, activity).show(activity.getFragmentManager(), "Error");
		}
	}
}
