/*
 * Turns the backend's provider list for a general provider search into the results screen.
 * onJsonResult reports an Error entry at the head of the array through the HTTP error dialog;
 * otherwise it applies the search type to the activity, resets the activity's results model,
 * copies the geocoded address into the provider model, adds one ProductItem per entry followed by
 * a ButtonItem and starts ProviderLocationResultsActivity with the three models. The models are
 * the activity's own and are changed in place. Each handled exception dismisses the progress
 * dialog and shows an exception dialog in place of the results.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import com.calletro.app.model.ButtonItem;
import com.calletro.app.model.ProductItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.app.util.SearchType;
import com.calletro.jsonrequest.JsonRequestTask;

class ProviderSearchResultsTask extends JsonRequestTask {

    /**
     * The activity
     */
    final ProviderUpdateSearchOptionsActivity activity;

    /**
     * The search type
     */
    final SearchType searchType;

    /**
     * The address
     */
    final Address address;

    /**
     * The dialog to display while processing
     */
    final ProgressDialog progressDialog;

    /**
     * Constructs the task object
     *
     * @param activity the activity
     * @param searchType the search type
     * @param address the address
     * @param progressDialog the dialog to display while processing
     */
    ProviderSearchResultsTask(final ProviderUpdateSearchOptionsActivity activity, final SearchType searchType, final Address address, final ProgressDialog progressDialog) {
        // The activity owns the models this task fills and is also the context used to start the
        // results screen.
        this.activity = activity;
        // Read at parse time to choose whether the address coordinates are kept.
        this.searchType = searchType;
        this.address = address;
        this.progressDialog = progressDialog;
    }

    /**
     * Invoked when the processing is finished
     *
     * @param result the JSON array with the processing results
     */
    @Override
    protected void onPostExecute(final JSONArray result) {
        // All result handling is in onJsonResult.
        onJsonResult(result);
    }

    /**
     * Processes the JSON results from the backend server
     *
     * @param response the JSON array with the results
     */
    @Override
    protected void onJsonResult(final JSONArray response) {
        try {
            // The first entry alone is checked for Error. A null response ends in the
            // NullPointerException handler and an empty array in JSONException from
            // getJSONObject(0), so neither opens the results screen.
            if (response.getJSONObject(0).has("Error")) {
                // found an expected error
                progressDialog.dismiss();
                // getInt throws JSONException when the Error value is not numeric, so the
                // exception dialog is shown rather than the HTTP error dialog.
                AppUtils.createHttpErrorDialog(response.getJSONObject(0).getInt("Error"), activity).show(activity.getFragmentManager(), "Error");
            } else {
                // parse the response
                activity.applySearchType(searchType);
                // Emptied before parsing so only this response's items, plus the trailing
                // ButtonItem, end up in the list.
                activity.providerResultsModel.setItems(new ArrayList<>());
                activity.providerResultsModel.setMoreAvailable(false);
                activity.providerModel.setStreetAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
                activity.providerModel.setCity(address.getLocality());
                // The geocoder's state name is stored as its abbreviation from
                // AppUtils.getStateAbbreviation.
                activity.providerModel.setState(AppUtils.getStateAbbreviation(activity, address.getAdminArea()));
                // A current-location search keeps the address coordinates; a zip or city/state
                // search writes 0.0 for both, so no earlier coordinates survive in the shared
                // model.
                if (searchType.equals(SearchType.CurrentLocationSearch)) {
                    activity.providerModel.setLatitude(address.getLatitude());
                    activity.providerModel.setLongitude(address.getLongitude());
                } else {
                    activity.providerModel.setLatitude(0.0);
                    activity.providerModel.setLongitude(0.0);
                }
                activity.providerModel.setZipCode(address.getPostalCode());
                // Each entry, in server order, is converted without filtering.
                for (int index = 0; index < response.length(); ++index) {
                    final ProductItem item = new ProductItem();
                    // A missing key makes get throw JSONException and the whole result is dropped,
                    // although items already added remain in the model; a JSON null value reads as
                    // the text "null", then trimmed.
                    item.setAddress1(response.getJSONObject(index).get("Address1").toString().trim()); // address1
                    item.setAddress2(response.getJSONObject(index).get("Address2").toString().trim()); // address2
                    item.setAgeLimit(response.getJSONObject(index).get("AgeLimit").toString().trim()); // age limit
                    item.setCity(response.getJSONObject(index).get("City").toString().trim()); // city
                    item.setDistance(response.getJSONObject(index).get("Distance").toString().trim()); // distance
                    item.setDriveTime(response.getJSONObject(index).get("DriveTime").toString().trim()); // drive time
                    item.setFax(response.getJSONObject(index).get("Fax").toString().trim()); // fax
                    item.setGroupName(response.getJSONObject(index).get("GroupName").toString().trim()); // group name
                    item.setNetworkId(response.getJSONObject(index).get("NetworkId").toString().trim()); // network id
                    item.setPatientAccept(response.getJSONObject(index).get("PatientAccept").toString().trim()); // patient accept
                    // True only when the trimmed value equals "Y": " Y " is true, "y", "N" and ""
                    // are false.
                    item.setPcm(response.getJSONObject(index).get("PcmInd").toString().trim().equals("Y")); // pcm ind
                    item.setPhone(response.getJSONObject(index).get("Phone").toString().trim()); // phone
                    item.setProviderId(response.getJSONObject(index).get("ProviderId").toString().trim()); // provider id
                    item.setProviderName(response.getJSONObject(index).get("ProviderName").toString().trim()); // provider name
                    item.setProviderType(response.getJSONObject(index).get("ProviderType").toString().trim()); // provider type
                    item.setState(response.getJSONObject(index).get("State").toString().trim()); // state
                    item.setZipCode(response.getJSONObject(index).get("ZipCode").toString().trim()); // zip code
                    item.setProviderSpecialty1(response.getJSONObject(index).get("ProviderSpecialty1").toString().trim()); // provider specialty 1
                    item.setProviderSpecialty2(response.getJSONObject(index).get("ProviderSpecialty2").toString().trim()); // provider specialty 2
                    item.setProviderSpecialty3(response.getJSONObject(index).get("ProviderSpecialty3").toString().trim()); // provider specialty 3
                    activity.providerResultsModel.addItem(item);
                }
                // Appended after all entries, so three providers give four items and an empty
                // success response gives the ButtonItem alone.
                activity.providerResultsModel.addItem(new ButtonItem());
                // call the activity
                progressDialog.dismiss();
                // The results screen is started with the activity as context; no transition is set
                // afterwards.
                final Intent intent = new Intent(activity, ProviderLocationResultsActivity.class);
                intent.putExtra("ProviderModel", activity.providerModel);
                intent.putExtra("SpecialistModel", activity.specialistModel);
                intent.putExtra("ProviderResultsModel", activity.providerResultsModel);
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            // Reached for a missing field, a non-numeric Error or an unreadable entry; the user
            // stays on the search options screen.
            progressDialog.dismiss();
            AppUtils.createExceptionDialog(ExceptionType.JSONException, this.activity).show(this.activity.getFragmentManager(), "Error");
        } catch (ArrayIndexOutOfBoundsException e) {
            progressDialog.dismiss();
            AppUtils.createExceptionDialog(ExceptionType.ArrayIndexOutOfBoundsException, this.activity).show(this.activity.getFragmentManager(), "Error");
        } catch (NullPointerException e) {
            progressDialog.dismiss();
            AppUtils.createExceptionDialog(ExceptionType.NullPointerException, this.activity).show(this.activity.getFragmentManager(), "Error");
        }
    }

}
