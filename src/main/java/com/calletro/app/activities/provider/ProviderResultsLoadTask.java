/*
 * Loads a page of provider results into the activity's resultsModel and refreshes the list. With
 * clearExisting, the adapter and model are emptied first. After the new rows are added, that case
 * also sets the header, the more-available flag, the adapter binding and the activity's scroll
 * listener; otherwise rows are simply appended to the model. An Error of 404 in the first element
 * marks the end of the results, while other error codes and JSON, index or null-pointer failures
 * show a dialog. The progress dialog is dismissed on each of these paths.
 */
package com.calletro.app.activities.provider;

import android.app.DialogFragment;
import android.app.ProgressDialog;

import com.calletro.app.R;
import com.calletro.app.model.ButtonItem;
import com.calletro.app.model.ProductItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class ProviderResultsLoadTask extends JsonRequestTask {
	final ProviderLocationResultsActivity activity;
	/**
	 * True when the current rows are replaced; false when the new rows are appended after the
	 * existing ones.
	 */
	final boolean clearExisting;
	final ProgressDialog progressDialog;

	ProviderResultsLoadTask(
			ProviderLocationResultsActivity activity,
			boolean clearExisting, ProgressDialog progressDialog) {
		this.activity = activity;
		this.clearExisting = clearExisting;
		this.progressDialog = progressDialog;
	}

	@Override
	protected void onPostExecute(JSONArray result) {
		onJsonResult(result);
	}

	@Override
	protected void onJsonResult(JSONArray result) {
		// Only the first element's Error key decides between a page of rows and an error. A null
		// result fails at that check and ends in the NullPointerException branch.
		try {

			// Check for error
			if (!result.getJSONObject(0).has("Error")) {

				if (clearExisting) {
					// Empty the model
					activity.adapter.clear();
					activity.adapter.notifyDataSetChanged();
					// The model gets a new list, and further down, in the same clearExisting case,
					// the adapter is given resultsModel's items again.
					activity.resultsModel.setItems(new ArrayList<>());
				}

				// Each object needs every key read below, since JSONObject.get throws
				// JSONException for a missing key and the loop then stops with the JSON error
				// dialog. PcmInd counts as true only when it trims to exactly "Y".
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
				// Only a new search sets the header, marks more results available, binds the list to the
				// adapter and attaches the scroll listener. Later pages reuse that binding.
				if (clearExisting) {
					// Update the header
					activity.headerText
							.setText(activity.getResources()
									.getString(
											R.string.provider_results_header_all_providers_found));
					activity.resultsModel.setMoreAvailable(true);

					// Assign model to the adapter
					activity.adapter.setItems(activity.resultsModel.getItems());

					// Add the scroll listener
					activity.resultsList
							.setOnScrollListener(activity);
				}
				// Notify changes
				activity.adapter.notifyDataSetChanged();
				// Reset only after the page is in the model and the adapter was notified. The
				// error paths and catch blocks leave it unchanged.
				activity.loadingMore = false;
				// Hide the progress dialog
				progressDialog.dismiss();
			} else {
				progressDialog.dismiss();
				int error = result.getJSONObject(0).getInt("Error");
				// HTTP_NOT_FOUND is 404. It is the no-more-results signal, so it is handled
				// without a dialog.
				if (error == HttpURLConnection.HTTP_NOT_FOUND) {
					// No more results: remove the load more button
					if (activity.resultsModel.getItem(activity.resultsModel
							.getItems().size() - 1) instanceof ButtonItem) {
						// Only a trailing ButtonItem is removed, so a second 404 after it is gone
						// leaves the list as it is.
						activity.resultsModel.getItems().remove(
								activity.resultsModel.getItems().size() - 1);
						activity.adapter.notifyDataSetChanged();
					}
				} else {
					DialogFragment newFragment = AppUtils.createHttpErrorDialog(
							error, activity);
					newFragment.show(activity.getFragmentManager(), "Error");
				}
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
