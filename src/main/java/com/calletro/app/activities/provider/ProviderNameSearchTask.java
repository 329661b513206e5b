/*
 * onPostExecute passes the response to onJsonResult, which either builds the results Cart and
 * opens the results screen or shows a dialog. A first element with an "Error" key goes to
 * AppUtils.createHttpErrorDialog; otherwise every element is copied field by field into a
 * ProductItem. The Cart, the activity's providerModel and its searchModel are then sent as the
 * "ProviderResultsModel", "ProviderModel" and "SpecialistModel" extras that
 * ProviderResultsBaseActivity reads back. JSON, index and null-pointer exceptions each show an
 * exception dialog, and every handled branch dismisses the progress dialog.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;

import com.calletro.app.R;
import com.calletro.app.model.Cart;
import com.calletro.app.model.DetailItem;
import com.calletro.app.model.ProductItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Turns a provider name search response into a new Cart of ProductItems and opens
 * ProviderNameResultsActivity with it. The search specialty passed in becomes the Cart's specialty.
 */
class ProviderNameSearchTask extends JsonRequestTask {

    ProviderNameSearchTask(ProviderMedicalSpecialistNameActivity activity,
                           DetailItem specialty,  ProgressDialog progressDialog) {
        this.activity = activity;
        this.specialty = specialty;
        this.progressDialog = progressDialog;
    }
    @Override
    protected void onPostExecute(JSONArray result) {
        onJsonResult(result);
    }
    @Override
    protected void onJsonResult(JSONArray array) {
        try {
            // An empty array fails at getJSONObject(0) with JSONException, so no results screen
            // opens for zero rows.
            if (!array.getJSONObject(0).has("Error")) {
                // The length is read once; for example, a ten-element array runs the loop for
                // indexes 0 to 9.
                int size = array.length();
                // The activity's resultsModel is replaced before any row is parsed, so a row that
                // throws leaves the activity holding a partial Cart, and no results screen is
                // opened.
                activity.resultsModel = new Cart();
                // The specialty must be set before launch, since ProviderResultsBaseActivity reads
                // its description for the title.
                activity.resultsModel.setSpecialty(specialty);
                // More pages are assumed available whatever the row count, even for a single row.
                activity.resultsModel.setMoreAvailable(true);
                for (int i = 0; i < size; i++) {
                    ProductItem model = new ProductItem();

                    // Each row must carry all twenty keys, because get() throws JSONException on a
                    // missing key. A JSON null is stored as the text "null".
                    model.setAddress1(array.getJSONObject(i).get("Address1").toString().trim());
                    model.setAddress2(array.getJSONObject(i).get("Address2").toString().trim());
                    model.setAgeLimit(array.getJSONObject(i).get("AgeLimit").toString().trim());
                    model.setCity(array.getJSONObject(i).get("City").toString().trim());
                    model.setDistance(array.getJSONObject(i).get("Distance").toString().trim());
                    model.setDriveTime(array.getJSONObject(i).get("DriveTime").toString().trim());
                    model.setFax(array.getJSONObject(i).get("Fax").toString().trim());
                    model.setGroupName(array.getJSONObject(i).get("GroupName").toString().trim());
                    model.setNetworkId(array.getJSONObject(i).get("NetworkId").toString().trim());
                    model.setPatientAccept(array.getJSONObject(i).get("PatientAccept").toString().trim());
                    // Only "Y" after trimming marks the provider as PCM; any other text, including
                    // "null", gives false.
                    model.setPcm(array.getJSONObject(i).get("PcmInd").toString().trim().equals("Y"));
                    model.setPhone(array.getJSONObject(i).get("Phone").toString().trim());
                    model.setProviderId(array.getJSONObject(i).get("ProviderId").toString().trim());
                    model.setProviderName(array.getJSONObject(i).get("ProviderName").toString().trim());
                    model.setProviderType(array.getJSONObject(i).get("ProviderType").toString().trim());
                    model.setState(array.getJSONObject(i).get("State").toString().trim());
                    model.setZipCode(array.getJSONObject(i).get("ZipCode").toString().trim());
                    model.setProviderSpecialty1(array.getJSONObject(i).get("ProviderSpecialty1").toString().trim());
                    model.setProviderSpecialty2(array.getJSONObject(i).get("ProviderSpecialty2").toString().trim());
                    model.setProviderSpecialty3(array.getJSONObject(i).get("ProviderSpecialty3").toString().trim());
                    activity.resultsModel.addItem(model);
                }

                // Dismissed only after all rows parse, so the dialog stays up through the whole
                // loop.
                progressDialog.dismiss();

                // The Intent is built from the application context but started from the activity,
                // so no new-task flag is needed.
                Intent resultsIntent = new Intent(activity.getApplicationContext(), ProviderNameResultsActivity.class);
                resultsIntent.putExtra("ProviderResultsModel", activity.resultsModel);
                resultsIntent.putExtra("ProviderModel", activity.providerModel);
                // This value is taken from the activity's searchModel field, not from the specialty
                // given to this task.
                resultsIntent.putExtra("SpecialistModel", activity.searchModel);
                activity.startActivity(resultsIntent);
                activity.overridePendingTransition(R.anim.slideleftout,R.anim.sliderleftin);
            } else {
                progressDialog.dismiss();
                // A non-numeric Error value throws JSONException here and shows the exception
                // dialog instead of the HTTP one.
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
    final ProviderMedicalSpecialistNameActivity activity;
    final DetailItem specialty;
    final ProgressDialog progressDialog;
}
