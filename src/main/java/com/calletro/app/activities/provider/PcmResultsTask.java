/*
 * Parses a page of PCM provider search results into ProductItem rows and appends them to the
 * activity's results model. When resetResults is true, the list is emptied first, taken out of
 * specialty mode and given a refreshed header. Afterwards paging is switched on again by marking
 * more results available and making the activity the scroll listener. A successful page ends with
 * the adapter refreshed, loadingMore cleared and the progress dialog dismissed. An "Error" object
 * in the first slot takes the place of rows.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;

import com.calletro.app.model.ProductItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles the PCM Search Results
 */
class PcmResultsTask extends JsonRequestTask {
	
	private final ProviderLocationResultPcmActivity activity;
	/**
	 * True for a new search or a specialty change, false when another page is appended to the rows
	 * already shown.
	 */
	private final boolean 								 resetResults;
	private final ProgressDialog 						 progressDialog;
	
	PcmResultsTask(ProviderLocationResultPcmActivity activity, boolean resetResults, ProgressDialog progressDialog) {
		this.activity = activity;
		this.resetResults = resetResults;
		this.progressDialog = progressDialog;
	}
	
	@Override
    protected void onPostExecute(JSONArray result) {
        onJsonResult(result);
    }

	@Override
	protected void onJsonResult(JSONArray response) {
		try {
			if (response.getJSONObject(0).has("Error")) {
				progressDialog.dismiss();
				int error = response.getJSONObject(0).getInt("Error");
				// A 404 only closes the progress dialog and shows no message, so a search with no
				// matches stays silent. Any other code, such as 500, shows an HTTP error dialog.
				if (error != HttpURLConnection.HTTP_NOT_FOUND) {
					AppUtils.createHttpErrorDialog(error, activity).show(activity.getFragmentManager(), "Error");
				}
			} else {
				if (resetResults) {
					activity.adapter.clear();
					activity.adapter.notifyDataSetChanged();
					activity.resultsModel.setItems(new ArrayList<>());
					// Detaching and then reattaching the provider adapter replaces any
					// SpecialistListAdapter that the specialties view put on the list.
					activity.resultsList.setAdapter(null);
					activity.resultsList.setAdapter(activity.adapter);
					activity.resultsModel.setShowingSpecialties(false);
					activity.updateHeaderText();
				}
				for (int row = 0; row < response.length(); row++) {
					ProductItem item = new ProductItem();
					item.setAddress1(response.getJSONObject(row).get("Address1").toString().trim());
					item.setAddress2(response.getJSONObject(row).get("Address2").toString().trim());
					item.setAgeLimit(response.getJSONObject(row).get("AgeLimit").toString().trim());
					item.setCity(response.getJSONObject(row).get("City").toString().trim());
					item.setDistance(response.getJSONObject(row).get("Distance").toString().trim());
					item.setDriveTime(response.getJSONObject(row).get("DriveTime").toString().trim());
					item.setFax(response.getJSONObject(row).get("Fax").toString().trim());
					item.setGroupName(response.getJSONObject(row).get("GroupName").toString().trim());
					item.setNetworkId(response.getJSONObject(row).get("NetworkId").toString().trim());
					item.setPatientAccept(response.getJSONObject(row).get("PatientAccept").toString().trim());
					// PcmInd counts as true only for "Y" after trimming; "N", a blank value or a
					// JSON null all give false.
					item.setPcm(response.getJSONObject(row).get("PcmInd").toString().trim().equals("Y"));
					item.setPhone(response.getJSONObject(row).get("Phone").toString().trim());
					item.setProviderId(response.getJSONObject(row).get("ProviderId").toString().trim());
					item.setProviderName(response.getJSONObject(row).get("ProviderName").toString().trim());
					item.setProviderType(response.getJSONObject(row).get("ProviderType").toString().trim());
					item.setState(response.getJSONObject(row).get("State").toString().trim());
					item.setZipCode(response.getJSONObject(row).get("ZipCode").toString().trim());
					item.setProviderSpecialty1(response.getJSONObject(row).get("ProviderSpecialty1").toString().trim());
					item.setProviderSpecialty2(response.getJSONObject(row).get("ProviderSpecialty2").toString().trim());
					item.setProviderSpecialty3(response.getJSONObject(row).get("ProviderSpecialty3").toString().trim());
					activity.resultsModel.addItem(item);
				}
				// Paging is switched back on only after a reset; a later page keeps the flags and
				// scroll listener set by the first page.
				if (resetResults) {
					activity.resultsModel.setMoreAvailable(true);
					activity.adapter.setItems(activity.resultsModel.getItems());
					activity.resultsList.setOnScrollListener(activity);
				}
				
				activity.adapter.notifyDataSetChanged();
				activity.loadingMore = false;
				progressDialog.dismiss();
			}
		} catch (JSONException e) {
			// Each catch dismisses the progress dialog and shows a dialog for its exception type.
			// An empty response reaches the JSONException branch through getJSONObject(0).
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
