/*
 * Turns the backend's per-specialty counts for a hospital search into the next screen.
 * onJsonResult either reports the Error entry at the head of the array, or resets the activity's
 * results model, copies the geocoded address into its provider model, lists the specialties and
 * starts ProviderLocationResultHospitalActivity with the activity's three models. Those models
 * belong to the activity and are filled in place. On each handled path the progress dialog is
 * dismissed before a dialog or screen appears.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;

import com.calletro.app.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import com.calletro.app.model.BannerItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

class HospitalSearchResultTask extends JsonRequestTask {

    /**
     * The activity
     */
    final ProviderByInstallationHospitalUpdateActivity activity;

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
     * @param address the address
     * @param progressDialog the dialog to display while processing
     */
    HospitalSearchResultTask(final ProviderByInstallationHospitalUpdateActivity activity, final Address address, final ProgressDialog progressDialog) {
        // The address is kept from construction and read only once the response arrives, to fill
        // the provider model.
        this.activity = activity;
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
        // Hands the finished array to onJsonResult, where all handling lives.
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
            // Only the first entry is checked for Error. A null response lands in the
            // NullPointerException handler and an empty array makes getJSONObject(0) throw
            // JSONException, so both show the exception dialog.
            if (response.getJSONObject(0).has("Error")) {
                // found an expected error
                progressDialog.dismiss();
                // An Error value that cannot be read as an int makes getInt throw JSONException,
                // showing the exception dialog instead.
                AppUtils.createHttpErrorDialog(response.getJSONObject(0).getInt("Error"), activity).show(activity.getFragmentManager(), "Error");
            } else {
                // parse the response
                activity.resultsModel.setItems(new ArrayList<>());
                // Items and specialties are emptied before parsing, so nothing from an earlier
                // search remains.
                activity.resultsModel.setSpecialties(new ArrayList<>());
                activity.resultsModel.setMoreAvailable(false);
                activity.providerModel.setStreetAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
                activity.providerModel.setCity(address.getLocality());
                activity.providerModel.setState(AppUtils.getStateAbbreviation(activity, address.getAdminArea()));
                // Coordinates are always 0.0 for this search, overwriting whatever an earlier
                // search left in the shared model.
                activity.providerModel.setLatitude(0.0);
                activity.providerModel.setLongitude(0.0);
                activity.providerModel.setZipCode(address.getPostalCode());
                activity.providerModel.setBaseSearch(true);
                for (int index = 0; index < response.length(); ++index) {
                    // only specialties with at least one provider are listed
                    if (Integer.parseInt(response.getJSONObject(index).get("SpecialtyCount").toString()) > 0) {
                        // With SpecialtyCount "3" an item is built from that entry; with "0" it is
                        // skipped, so the list can end up empty while the screen still opens.
                        final BannerItem item = new BannerItem();
                        item.setSpecialtyCode(response.getJSONObject(index).get("SpecialtyCode").toString());
                        item.setSpecialtyDescription(response.getJSONObject(index).get("SpecialtyDescription").toString());
                        item.setSpecialtyCount(response.getJSONObject(index).get("SpecialtyCount").toString());
                        activity.resultsModel.addSpecialty(item);
                    }
                }
                // call the activity
                progressDialog.dismiss();
                final Intent intent = new Intent(activity.getApplicationContext(), ProviderLocationResultHospitalActivity.class);
                intent.putExtra("ProviderResultsModel", activity.resultsModel);
                intent.putExtra("ProviderModel", activity.providerModel);
                intent.putExtra("SpecialistModel", activity.specialistModel);
                activity.startActivity(intent);
                // Set right after startActivity, which is when Android applies the transition to
                // the new screen.
                activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
            }
        } catch (JSONException e) {
            // A missing SpecialtyCode or SpecialtyDescription key in any entry also ends here;
            // specialties added before it stay in the model, but no screen opens.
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
