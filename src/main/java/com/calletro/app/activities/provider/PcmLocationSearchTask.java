/*
 * Handles the PCM search response. When the first element has no "Error", the search type is
 * applied and the results model is cleared of items and specialties. The searched address goes
 * into the provider model, each row with a positive SpecialtyCount becomes a BannerItem, and the
 * PCM result screen opens with all three models. An "Error" element or a caught exception
 * dismisses the progress dialog and shows an error dialog instead.
 */
package com.calletro.app.activities.provider;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;

import com.calletro.app.R;
import com.calletro.app.model.BannerItem;
import com.calletro.app.model.ButtonItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.app.util.SearchType;
import com.calletro.jsonrequest.JsonRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class PcmLocationSearchTask extends JsonRequestTask {

    private final ProviderUpdatePcmSearchOptionsActivity activity;
    private final SearchType searchType;
    /**
     * Address the search was run for; its coordinates reach the model only for a current-location
     * search.
     */
    private final Address address;
    /**
     * Provided by the caller; dismissed on each exit from onJsonResult before any dialog or screen
     * change.
     */
    private final ProgressDialog progressDialog;

    PcmLocationSearchTask(ProviderUpdatePcmSearchOptionsActivity activity, SearchType searchType, Address address, ProgressDialog progressDialog) {
        super();
        this.activity = activity;
        this.searchType = searchType;
        this.address = address;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        onJsonResult(result);
    }

    @Override
    protected void onJsonResult(JSONArray response) {
        try {
            // Only element 0 is inspected. An empty array throws JSONException there, and a null
            // response throws NullPointerException, so both reach the exception dialogs.
            if (!response.getJSONObject(0).has("Error")) {

                // Apply current search type to the app
                activity.applySearchType(searchType);

                // Initialize search results model
                activity.providerResultsModel.setItems(new ArrayList<>());
                // Fresh lists replace the old ones, so a repeated search does not pile new banners
                // onto earlier ones.
                activity.providerResultsModel.setSpecialties(new ArrayList<>());

                activity.providerResultsModel.setMoreAvailable(false);

                // Update the store location object
                activity.providerModel.setStreetAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
                activity.providerModel.setCity(address.getLocality());
                activity.providerModel.setState(AppUtils.getStateAbbreviation(activity, address.getAdminArea()));

                // Set coordinates based on search type
                if(searchType.equals(SearchType.CurrentLocationSearch)) {
                    activity.providerModel.setLatitude(address.getLatitude());
                    activity.providerModel.setLongitude(address.getLongitude());
                } else {
                    activity.providerModel.setLongitude(0d);
                    // Example: a city/state search stores latitude 0 and longitude 0 even though
                    // the geocoded address has real values.
                    activity.providerModel.setLatitude(0d);
                }
                activity.providerModel.setZipCode(address.getPostalCode());

                // Build list of specialties from the response
                for (int i = 0; i < response.length(); i++) {
                    // Example: counts "2", "0" and "5" yield two banners; rows with a count of
                    // zero are skipped entirely.
                    if(Integer.parseInt(response.getJSONObject(i).get("SpecialtyCount").toString()) > 0) {
                        BannerItem item = new BannerItem();
                        item.setSpecialtyCode(response.getJSONObject(i).get("SpecialtyCode").toString());
                        item.setSpecialtyDescription(response.getJSONObject(i).get("SpecialtyDescription").toString());
                        item.setSpecialtyCount(response.getJSONObject(i).get("SpecialtyCount").toString());
                        activity.providerResultsModel.addSpecialty(item);
                    }
                }
                // The specialties are in their own list; the button is the only item, even when no
                // specialty passed the filter.
                activity.providerResultsModel.addItem(new ButtonItem());

                progressDialog.dismiss();

                // Launch provider location result activity
                Intent intent = new Intent(activity.getApplicationContext(), ProviderLocationResultPcmActivity.class);
                // The result screen receives the models as changed above, including the banners
                // and the single ButtonItem.
                intent.putExtra("ProviderResultsModel", activity.providerResultsModel);
                intent.putExtra("ProviderModel", activity.providerModel);
                intent.putExtra("SpecialistModel", activity.specialistModel);

                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
            } else {
                progressDialog.dismiss();

                // Create error Dialog
                DialogFragment dialog = AppUtils.createHttpErrorDialog(response.getJSONObject(0).getInt("Error"), activity);
                dialog.show(activity.getFragmentManager(), "Error");
            }

        } catch (JSONException e) {
            progressDialog.dismiss();

            // Create exception Dialog
            DialogFragment dialog = AppUtils.createExceptionDialog(ExceptionType.JSONException, activity);
            dialog.show(activity.getFragmentManager(), "Error");
        } catch(ArrayIndexOutOfBoundsException e) {
            progressDialog.dismiss();

            // Create exception Dialog
            DialogFragment dialog = AppUtils.createExceptionDialog(ExceptionType.ArrayIndexOutOfBoundsException, activity);
            dialog.show(activity.getFragmentManager(), "Error");
        } catch(NullPointerException e) {
            progressDialog.dismiss();

            // Create exception Dialog
            DialogFragment dialog = AppUtils.createExceptionDialog(ExceptionType.NullPointerException, activity);
            dialog.show(activity.getFragmentManager(), "Error");
        }
    }
}
