package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;

import com.calletro.app.model.ButtonItem;
import com.calletro.app.model.LinkItem;
import com.calletro.app.model.ProductItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Loads providers near an installation as a summary list (detailed is false), appends a button row
 * and opens the general results screen.
 */
class InstallationProviderResultTask extends JsonRequestTask {

	private final Address address;
	private final LinkItem installation;
	private final ProgressDialog progressDialog;
	private final ProviderByInstallationUpdateActivity activity;

	InstallationProviderResultTask(final ProviderByInstallationUpdateActivity activity, final Address address, final LinkItem installation, final ProgressDialog progressDialog) {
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
			// An "Error" key on the first element shows the HTTP error dialog. An empty array
			// throws JSONException and a null array NullPointerException, and each ends in its
			// dialog.
			if (jArr.getJSONObject(0).has("Error") == false) {
				activity.providerModel.setStreetAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
				// Uses the installation label when the geocoder returns no locality.
				activity.providerModel.setCity(address.getLocality() == null ? installation.getLabel() : address.getLocality());
				activity.providerModel.setState(AppUtils.getStateAbbreviation(activity, address.getAdminArea()));
				activity.providerModel.setLongitude(Double.valueOf(0.0));
				activity.providerModel.setLatitude(Double.valueOf(0.0));
				activity.providerModel.setZipCode(address.getPostalCode());
				activity.providerModel.setBaseSearch(true);

				// A fresh provider list, so a previous search's entries are not mixed in.
				activity.resultsModel.setItems(new ArrayList<>());
				activity.resultsModel.setMoreAvailable(false);

				for (int ii = 0; ii < jArr.length(); ii++) {
					final ProductItem product = new ProductItem();
					// A missing key throws JSONException and cancels the whole list. A JSON null
					// is stored as "null".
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

				// Added after the loop, so the button row always follows every provider.
				activity.resultsModel.addItem(new ButtonItem());

				// Dismissed on every path so the progress dialog never lingers.
				progressDialog.dismiss();

				final Intent kintent1 = new Intent(activity, ProviderLocationResultsActivity.class);
				kintent1.putExtra("ProviderModel", activity.providerModel);
				kintent1.putExtra("SpecialistModel", activity.specialistModel);
				kintent1.putExtra("ProviderResultsModel", activity.resultsModel);
				// There is no overridePendingTransition here, unlike the hospital and PCM tasks,
				// so the default transition plays.
				activity.startActivity(kintent1);
			} else {
				progressDialog.dismiss();
				// A non-int "Error" value makes getInt throw, leading to the JSONException dialog.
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
