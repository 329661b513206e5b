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
 * Turns the hospital-by-installation search response into the result models, then opens the
 * hospital results screen.
 */
class HospitalInstallationResultTask extends JsonRequestTask {

	private final Address address;
	private final LinkItem installation;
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
	public void onJsonResult(JSONArray jArr) {
		try {
			// A first element with an "Error" key means a server error. An empty array makes
			// getJSONObject(0) throw JSONException, which ends in the exception dialog. A null
			// array ends in the NullPointerException dialog.
			if (jArr.getJSONObject(0).has("Error") == false) {
				activity.providerModel.setStreetAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
				// Falls back to the installation label when the geocoder gives no locality.
				activity.providerModel.setCity(address.getLocality() == null ? installation.getLabel() : address.getLocality());
				activity.providerModel.setState(AppUtils.getStateAbbreviation(activity, address.getAdminArea()));
				activity.providerModel.setLongitude(Double.valueOf(0.0));
				activity.providerModel.setLatitude(Double.valueOf(0.0));
				activity.providerModel.setZipCode(address.getPostalCode());
				activity.providerModel.setBaseSearch(true);

				// A fresh list, so providers from an earlier search don't carry over.
				activity.resultsModel.setItems(new ArrayList<>());
				activity.resultsModel.setMoreAvailable(true);

				for (int ii = 0; ii < jArr.length(); ii++) {
					final ProductItem product = new ProductItem();
					// Every key must be present, or get throws JSONException and no results screen
					// opens. A JSON null becomes the text "null".
					product.setAddress1(jArr.getJSONObject(ii).get("Address1").toString().trim());
					product.setAddress2(jArr.getJSONObject(ii).get("Address2").toString().trim());
					product.setAgeLimit(jArr.getJSONObject(ii).get("AgeLimit").toString().trim());
					product.setCity(jArr.getJSONObject(ii).get("City").toString().trim());
					product.setDistance(jArr.getJSONObject(ii).get("Distance").toString().trim());
					product.setDriveTime(jArr.getJSONObject(ii).get("DriveTime").toString().trim());
					product.setFax(jArr.getJSONObject(ii).get("Fax").toString().trim());
					product.setGroupName(jArr.getJSONObject(ii).get("GroupName").toString().trim());
					product.setNetworkId(jArr.getJSONObject(ii).get("NetworkId").toString().trim());
					product.setPatientAccept(jArr.getJSONObject(ii).get("PatientAccept").toString().trim());
					product.setPcm(jArr.getJSONObject(ii).get("PcmInd").toString().trim().equals("Y"));
					product.setPhone(jArr.getJSONObject(ii).get("Phone").toString().trim());
					product.setProviderId(jArr.getJSONObject(ii).get("ProviderId").toString().trim());
					product.setProviderName(jArr.getJSONObject(ii).get("ProviderName").toString().trim());
					product.setProviderType(jArr.getJSONObject(ii).get("ProviderType").toString().trim());
					product.setState(jArr.getJSONObject(ii).get("State").toString().trim());
					product.setZipCode(jArr.getJSONObject(ii).get("ZipCode").toString().trim());
					product.setProviderSpecialty1(jArr.getJSONObject(ii).get("ProviderSpecialty1").toString().trim());
					product.setProviderSpecialty2(jArr.getJSONObject(ii).get("ProviderSpecialty2").toString().trim());
					product.setProviderSpecialty3(jArr.getJSONObject(ii).get("ProviderSpecialty3").toString().trim());

					activity.resultsModel.addItem(product);
				}

				// Dismissed on every path (success, server error and each caught exception), so
				// the progress dialog never stays over the next screen.
				progressDialog.dismiss();

				final Intent kintent1 = new Intent(activity, ProviderLocationResultHospitalActivity.class);
				kintent1.putExtra("ProviderModel", activity.providerModel);
				kintent1.putExtra("SpecialistModel", activity.specialistModel);
				kintent1.putExtra("ProviderResultsModel", activity.resultsModel);
				activity.startActivity(kintent1);
				activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
			} else {
				progressDialog.dismiss();
				// The "Error" value must convert to an int, or getInt throws and the JSONException
				// dialog follows.
				AppUtils.createHttpErrorDialog(jArr.getJSONObject(0).getInt("Error"), activity).show(activity.getFragmentManager(), "Error");
			}
		} catch (JSONException e) {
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
