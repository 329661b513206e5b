/*
 * Reads a provider details response into the selected provider and moves on to
 * ProviderNameDetailsActivity. onPostExecute forwards the array to onJsonResult, which uses only
 * its first element. If that element has no "Error" key, its gender, restrictions, new-patient,
 * language and hospital fields are copied into the activity's selectedProvider. That object then
 * travels with the provider, specialist and results models as Intent extras. An "Error" element is
 * shown through AppUtils.createHttpErrorDialog, JSON, index and null-pointer exceptions each show
 * an exception dialog, and each of these branches dismisses the progress dialog.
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

class ProviderNameDetailsTask extends JsonRequestTask {

    ProviderNameDetailsTask(ProviderNameResultsActivity activity,
                            ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }
    @Override
    protected void onPostExecute(JSONArray result) {
        onJsonResult(result);
    }
    @Override
    protected void onJsonResult(JSONArray array) {
        try {
            if (!array.getJSONObject(0).has("Error")) {
                // Each field key must exist, since get() throws JSONException on a missing one; a
                // JSON null is kept as the text "null".
                activity.selectedProvider.setProviderGender(array.getJSONObject(0).get("ProviderGender").toString().trim());
                activity.selectedProvider.setProviderPatientRestrictions(array.getJSONObject(0).get("ProviderPatientRestrictions").toString().trim());
                activity.selectedProvider.setAcceptingNewPatients(array.getJSONObject(0).get("AcceptingNewPatients").toString().trim());
                activity.selectedProvider.setProviderLanguages(array.getJSONObject(0).get("ProviderLanguages").toString().trim());
                String admittingPrivileges = array.getJSONObject(0).get("HospitalAdmittingPrivileges").toString();
                // Clearing before adding limits the hospital list to this response, even if the
                // provider was filled in by an earlier details load.
                activity.selectedProvider.clearHospitalAdmittingPrivileges();
                // A null privileges value skips the loop; otherwise every array entry must be an
                // object with HospitalName.
                if(!admittingPrivileges.equals("null")) {
                    for(int i=0; i<array.getJSONObject(0).getJSONArray("HospitalAdmittingPrivileges").length(); i++) {
                        activity.selectedProvider.addHospitalAdmittingPrivilege(array.getJSONObject(0).getJSONArray("HospitalAdmittingPrivileges").getJSONObject(i).get("HospitalName").toString().trim());
                    }
                }
                progressDialog.dismiss();

                Intent detailsIntent = new Intent(activity, ProviderNameDetailsActivity.class);
                detailsIntent.putExtra("Model", activity.selectedProvider);
                detailsIntent.putExtra("ProviderModel", activity.providerModel);
                detailsIntent.putExtra("SpecialistModel", activity.specialistModel);
                detailsIntent.putExtra("ProviderResultsModel", activity.resultsModel);
                activity.startActivity(detailsIntent);
                activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
            } else {
                progressDialog.dismiss();
                // getInt accepts a number or a numeric string; anything else throws JSONException
                // and shows the exception dialog instead.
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
    final ProviderNameResultsActivity activity;
    final ProgressDialog progressDialog;
}
