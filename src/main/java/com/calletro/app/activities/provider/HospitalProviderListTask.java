/*
 * Handles the hospital provider-list response. A first element without "Error" means success: the
 * search type is applied, the items list is reset, and the searched address goes into the provider
 * model. Each array element then becomes a ProductItem, and the hospital result screen opens with
 * the provider, specialist and results models. An "Error" element or any parse exception dismisses
 * the progress dialog and shows an error dialog.
 */
package com.calletro.app.activities.provider;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;

import com.calletro.app.model.ProductItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.app.util.SearchType;
import com.calletro.jsonrequest.JsonRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class HospitalProviderListTask extends JsonRequestTask {

    private final ProviderUpdateHospitalSearchOptionsActivity activity;
    private final SearchType searchType;
    /**
     * Address the search was run for; only a current-location search keeps its coordinates in the
     * model.
     */
    private final Address address;
    /**
     * Every branch of onJsonResult dismisses this before showing a dialog or starting the result
     * screen.
     */
    private final ProgressDialog progressDialog;

    HospitalProviderListTask(ProviderUpdateHospitalSearchOptionsActivity activity, SearchType searchType, Address address, ProgressDialog progressDialog) {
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
            // An empty array throws JSONException at index 0, and a null response throws
            // NullPointerException; both are caught below.
            if (!response.getJSONObject(0).has("Error")) {

                // Apply current search type to the app
                activity.applySearchType(searchType);

                // Initialize search results model
                activity.providerResultsModel.setItems(new ArrayList<>());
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
                    // Any search type other than CurrentLocationSearch stores 0 for both
                    // coordinates, whatever the geocoder returned.
                    activity.providerModel.setLatitude(0d);
                }
                activity.providerModel.setZipCode(address.getPostalCode());

                // Build list of search results from response
                for (int i = 0; i < response.length(); i++) {
                    ProductItem product = new ProductItem();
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
                    // Only "Y" after trimming marks a PCM provider; "y", "N" or an empty value all
                    // give false.
                    product.setPcm(response.getJSONObject(i).get("PcmInd").toString().trim().equals("Y"));
                    product.setPhone(response.getJSONObject(i).get("Phone").toString().trim());
                    product.setProviderId(response.getJSONObject(i).get("ProviderId").toString().trim());
                    product.setProviderName(response.getJSONObject(i).get("ProviderName").toString().trim());
                    product.setProviderType(response.getJSONObject(i).get("ProviderType").toString().trim());
                    product.setState(response.getJSONObject(i).get("State").toString().trim());
                    product.setZipCode(response.getJSONObject(i).get("ZipCode").toString().trim());
                    // Three fixed specialty slots are read, so each row must carry all three keys
                    // even when a slot is blank.
                    product.setProviderSpecialty1(response.getJSONObject(i).get("ProviderSpecialty1").toString().trim());
                    product.setProviderSpecialty2(response.getJSONObject(i).get("ProviderSpecialty2").toString().trim());
                    product.setProviderSpecialty3(response.getJSONObject(i).get("ProviderSpecialty3").toString().trim());

                    activity.providerResultsModel.addItem(product);
                }

                progressDialog.dismiss();

                // Launch provider location result activity
                Intent intent = new Intent(activity, ProviderLocationResultHospitalActivity.class);
                intent.putExtra("ProviderModel", activity.providerModel);
                intent.putExtra("SpecialistModel", activity.specialistModel);
                intent.putExtra("ProviderResultsModel", activity.providerResultsModel);

                activity.startActivity(intent);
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
        }catch(ArrayIndexOutOfBoundsException e) {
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
