/*
 * Handles the specialty response of a PCM search. The constructor keeps the geocoded address and
 * the open progress dialog. onPostExecute forwards to onJsonResult. onJsonResult checks the first
 * element for an Error key, resets the activity's results model, fills providerModel from the
 * address, and keeps only specialties with a positive count as BannerItems. All three activity
 * models then go to the PCM results screen as extras, and each path dismisses the progress dialog
 * first.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;

import com.calletro.app.R;
import com.calletro.app.model.BannerItem;
import com.calletro.app.model.ProductItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Builds the list of PCM specialties from the response and opens the PCM results screen with no
 * providers loaded yet, as moreAvailable is false.
 */
class PcmSpecialtyResultTask extends JsonRequestTask {

	/**
	 * Source of the street, city, state and zip for providerModel.
	 */
	private final Address address;
	/**
	 * Dismissed before the results screen or any error dialog is shown.
	 */
	private final ProgressDialog progressDialog;
	private final ProviderByInstallationPcmUpdateActivity activity;

	/**
	 * Unlike the provider tasks, it takes no installation, so there is no label to fall back on
	 * for the city.
	 */
	PcmSpecialtyResultTask(final ProviderByInstallationPcmUpdateActivity activity, final Address address, final ProgressDialog progressDialog) {
		this.activity = activity;
		this.address = address;
		this.progressDialog = progressDialog;
	}

	@Override
	protected void onPostExecute(JSONArray value) {
		onJsonResult(value);
	}

	@Override
	protected void onJsonResult(JSONArray response) {
		try {
			// The first element's Error key marks a failed request. An empty array throws
			// JSONException at index 0.
			if (response.getJSONObject(0).has("Error") == false) {
				// Provider items and specialties are both reset, so neither keeps entries from an
				// earlier search.
				activity.resultsModel.setItems(new ArrayList<>());
				activity.resultsModel.setSpecialties(new ArrayList<>());
				activity.resultsModel.setMoreAvailable(false);

				// With no address lines, getMaxAddressLineIndex is -1 and the street becomes an
				// empty string.
				activity.providerModel.setStreetAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
				// No fallback applies here, so a null locality leaves the city null.
				activity.providerModel.setCity(address.getLocality());
				activity.providerModel.setState(AppUtils.getStateAbbreviation(activity, address.getAdminArea()));
				activity.providerModel.setLongitude(Double.valueOf(0.0));
				activity.providerModel.setLatitude(Double.valueOf(0.0));
				activity.providerModel.setZipCode(address.getPostalCode());
				activity.providerModel.setBaseSearch(true);

				for (int i=0; i<response.length(); i++) {
					// SpecialtyCount is parsed as an int and only positive counts are kept. For
					// example, "0" is skipped and "4" adds a banner.
					if (Integer.parseInt(response.getJSONObject(i).get("SpecialtyCount").toString()) > 0) {
						final BannerItem banner = new BannerItem();
						banner.setSpecialtyCode(response.getJSONObject(i).get("SpecialtyCode").toString());
						banner.setSpecialtyDescription(response.getJSONObject(i).get("SpecialtyDescription").toString());
						// The count is stored in its original text form, not as the parsed int.
						banner.setSpecialtyCount(response.getJSONObject(i).get("SpecialtyCount").toString());

						activity.resultsModel.addSpecialty(banner);
					}
				}

				progressDialog.dismiss();

				// The intent is built from the application context rather than the activity,
				// unlike the provider tasks.
				final Intent intent = new Intent(activity.getApplicationContext(), ProviderLocationResultPcmActivity.class);
				intent.putExtra("ProviderResultsModel", activity.resultsModel);
				intent.putExtra("ProviderModel", activity.providerModel);
				intent.putExtra("SpecialistModel", activity.specialistModel);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
			} else {
				progressDialog.dismiss();
				// Shows the server's error code. A non-numeric Error value throws JSONException
				// instead.
				AppUtils.createHttpErrorDialog(response.getJSONObject(0).getInt("Error"), activity).show(activity.getFragmentManager(), "Error");
			}
		} catch (JSONException e) {
			progressDialog.dismiss();
			// Reached by a missing key or an empty response.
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
