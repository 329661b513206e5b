/*
 * Builds the specialty list for the PCM search from entries of code, description and count, and
 * switches the results list to show them. Entries with a count of zero are dropped. The switch
 * turns off paging by detaching the scroll listener, marking no more results and emptying the
 * provider items. It then puts a new SpecialistListAdapter on the list and refreshes the header
 * text. Tapping one of these rows sends the click listener back to a provider search for that
 * specialty.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;

import com.calletro.app.adapter.SpecialistListAdapter;
import com.calletro.app.model.BannerItem;
import com.calletro.app.model.Cart;
import com.calletro.app.model.ProductItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles the Specialties for the PCM Search
 */
class PcmSpecialtiesTask extends JsonRequestTask {
	
	private final ProviderLocationResultPcmActivity activity;
	private final ProgressDialog 					progressDialog;
	
	PcmSpecialtiesTask(ProviderLocationResultPcmActivity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}
	
	@Override
    public void onPostExecute(JSONArray result) {
        onJsonResult(result);
    }

	@Override
	public void onJsonResult(JSONArray response) {
		try {
			if (response.getJSONObject(0).has("Error")) {
				progressDialog.dismiss();
				int error = response.getJSONObject(0).getInt("Error");
				AppUtils.createHttpErrorDialog(error, activity).show(activity.getFragmentManager(), "Error");
			} else {
				Cart cart = new Cart();
				// The Cart serves only as a holder for the collected list, which starts empty.
				cart.setSpecialties(new ArrayList<>());
				
				for (int specialty = 0; specialty < response.length(); specialty++) {
					int count = Integer.parseInt(response.getJSONObject(specialty).get("SpecialtyCount").toString());
					// Example: entries with counts "0", "4" and "12" give two rows, and the "0"
					// entry is dropped.
					if (count > 0) {
						BannerItem item = new BannerItem();
						item.setSpecialtyCode(response.getJSONObject(specialty).get("SpecialtyCode").toString());
						item.setSpecialtyDescription(response.getJSONObject(specialty).get("SpecialtyDescription").toString());
						item.setSpecialtyCount(response.getJSONObject(specialty).get("SpecialtyCount").toString());
						cart.addSpecialty(item);
					}
				}
				
				progressDialog.dismiss();
				
				// Specialty mode has no paging, so the scroll listener is removed and
				// moreAvailable is set to false before the provider items are emptied.
				activity.resultsList.setOnScrollListener(null);
				activity.resultsModel.setMoreAvailable(false);
				activity.resultsModel.setItems(new ArrayList<>());
				activity.resultsModel.setSpecialties(cart.getSpecialties());
				activity.resultsModel.setShowingSpecialties(true);
				// Setting the adapter to null first detaches the provider adapter before the
				// specialty adapter takes its place.
				activity.resultsList.setAdapter(null);
				SpecialistListAdapter adapter = new SpecialistListAdapter(activity, activity.resultsModel.getSpecialties());
				activity.resultsList.setAdapter(adapter);
				activity.updateHeaderText();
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
