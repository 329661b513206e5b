/*
 * Fills in the selected provider's detail fields from a details response and opens
 * ProviderNameDetailsHUActivity. onPostExecute hands the response to onJsonResult, which reads
 * only the first array element. Its gender, patient restrictions, new-patient status, languages
 * and hospital names go into the activity's selectedProvider, which is sent on with the provider,
 * specialist and results models as Intent extras. If that element has an "Error" key, its integer
 * value goes to AppUtils.createHttpErrorDialog instead. The success branch, the error branch and
 * each catch dismiss the progress dialog.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;

import com.calletro.app.R;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import org.json.JSONArray;
import org.json.JSONException;

class ProviderNameDetailsHUTask extends JsonRequestTask {

    ProviderNameDetailsHUTask(ProviderNameResultHUActivity activity,
                              ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }
    @Override
    protected void onPostExecute(JSONArray result) {
        // A null result reaches onJsonResult unchanged and surfaces there as the
        // NullPointerException dialog.
        onJsonResult(result);
    }
    @Override
    protected void onJsonResult(JSONArray array) {
        try {
            // An empty array makes getJSONObject(0) throw JSONException, so it ends in the JSON
            // exception dialog.
            if (!array.getJSONObject(0).has("Error")) {
                // selectedProvider must already be set by the item click listener; a null one
                // lands in the NullPointerException catch.
                activity.selectedProvider.setProviderGender(array.getJSONObject(0).get("ProviderGender").toString().trim());
                activity.selectedProvider.setProviderPatientRestrictions(array.getJSONObject(0).get("ProviderPatientRestrictions").toString().trim());
                activity.selectedProvider.setAcceptingNewPatients(array.getJSONObject(0).get("AcceptingNewPatients").toString().trim());
                activity.selectedProvider.setProviderLanguages(array.getJSONObject(0).get("ProviderLanguages").toString().trim());
                String admittingPrivileges = array.getJSONObject(0).get("HospitalAdmittingPrivileges").toString();
                // Privileges are cleared first, so loading details again for the same provider
                // doesn't duplicate hospitals.
                activity.selectedProvider.clearHospitalAdmittingPrivileges();
                // A JSON null here prints as "null" and leaves the just-cleared list empty. Any
                // non-null value must be an array of objects that each carry HospitalName, or a
                // JSONException is thrown.
                if(!admittingPrivileges.equals("null")) {
                    for(int i=0; i<array.getJSONObject(0).getJSONArray("HospitalAdmittingPrivileges").length(); i++) {
                        activity.selectedProvider.addHospitalAdmittingPrivilege(array.getJSONObject(0).getJSONArray("HospitalAdmittingPrivileges").getJSONObject(i).get("HospitalName").toString().trim());
                    }
                }
                progressDialog.dismiss();

                Intent detailsIntent = new Intent(activity, ProviderNameDetailsHUActivity.class);
                detailsIntent.putExtra("Model", activity.selectedProvider);
                detailsIntent.putExtra("ProviderModel", activity.providerModel);
                detailsIntent.putExtra("SpecialistModel", activity.specialistModel);
                detailsIntent.putExtra("ProviderResultsModel", activity.resultsModel);
                activity.startActivity(detailsIntent);
                activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
            } else {
                progressDialog.dismiss();
                // A code that cannot be read as an int throws JSONException and falls to the catch
                // below.
                int error = array.getJSONObject(0).getInt("Error");
                AppUtils.createHttpErrorDialog(error, activity).show(activity.getFragmentManager(), "Error");
            }
        } catch (JSONException e) {
            progressDialog.dismiss();
            AppUtils.createExceptionDialog(ExceptionType.JSONException,
                    activity).show(activity.getFragmentManager(), "Error");
        } catch (ArrayIndexOutOfBoundsException e) {
            progressDialog.dismiss();
            AppUtils.createExceptionDialog(ExceptionType.ArrayIndexOutOfBoundsException,
                    activity).show(activity.getFragmentManager(), "Error");
        } catch (NullPointerException e) {
            progressDialog.dismiss();
            AppUtils.createExceptionDialog(ExceptionType.NullPointerException,
                    activity).show(activity.getFragmentManager(), "Error");
        }
    }
    // fields
    final ProviderNameResultHUActivity activity;
    final ProgressDialog progressDialog;
}
