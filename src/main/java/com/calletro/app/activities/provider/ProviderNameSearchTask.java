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
 * ProviderNameResultsActivity with it. The search details passed in become the Cart's details.
 */
class ProviderNameSearchTask extends JsonRequestTask {

    ProviderNameSearchTask(ProviderMedicalSpecialistNameActivity activity,
                           DetailItem searchModel,  ProgressDialog progressDialog) {
        this.activity = activity;
        this.searchModel = searchModel;
        this.progressDialog = progressDialog;
    }
    @Override
    protected void onPostExecute(JSONArray result) {
        // The result must be a JSONArray. Any other type fails at this cast, before any dialog
        // handling runs.
        final JSONArray array = (JSONArray) result;
        onJsonResult(array);
    }
    @Override
    protected void onJsonResult(JSONArray array) {
        try {
            // Errors arrive as an array whose first object has an "Error" key. An empty array
            // makes getJSONObject(0) throw JSONException, and a null array throws
            // NullPointerException; both are handled below.
            if (!array.getJSONObject(0).has("Error")) {
                int size = array.length();
                // A fresh Cart replaces earlier results, so a repeated search never appends to the
                // last one.
                activity.resultsModel = new Cart();
                activity.resultsModel.setDetails(searchModel);
                activity.resultsModel.setExpanded(true);
                for (int i = 0; i < size; i++) {
                    ProductItem model = new ProductItem();

                    // Each row must carry all twenty keys, because get() throws JSONException on a
                    // missing key. A JSON null is stored as the text "null". The field-to-setter
                    // mapping is relied on elsewhere; the click listeners read ProviderId back
                    // through getAvailability(). ProviderNameResultsTask must keep the same
                    // mapping.
                    model.setRating(array.getJSONObject(i).get("Address1").toString().trim());
                    model.setReviewCount(array.getJSONObject(i).get("Address2").toString().trim());
                    model.setWeight(array.getJSONObject(i).get("AgeLimit").toString().trim());
                    model.setMaterial(array.getJSONObject(i).get("City").toString().trim());
                    model.setPrice(array.getJSONObject(i).get("Distance").toString().trim());
                    model.setColor(array.getJSONObject(i).get("DriveTime").toString().trim());
                    model.setSku(array.getJSONObject(i).get("Fax").toString().trim());
                    model.setSubtitle(array.getJSONObject(i).get("GroupName").toString().trim());
                    model.setOrigin(array.getJSONObject(i).get("NetworkId").toString().trim());
                    model.setShippingInfo(array.getJSONObject(i).get("PatientAccept").toString().trim());
                    model.setFeatured(array.getJSONObject(i).get("PcmInd").toString().trim().equals("Y"));
                    model.setImageUrl(array.getJSONObject(i).get("Phone").toString().trim());
                    model.setAvailability(array.getJSONObject(i).get("ProviderId").toString().trim());
                    model.setBrand(array.getJSONObject(i).get("ProviderName").toString().trim());
                    model.setReturnPolicy(array.getJSONObject(i).get("ProviderType").toString().trim());
                    model.setWarranty(array.getJSONObject(i).get("State").toString().trim());
                    model.setSize(array.getJSONObject(i).get("ZipCode").toString().trim());
                    model.setDescription(array.getJSONObject(i).get("ProviderSpecialty1").toString().trim());
                    model.setTitle(array.getJSONObject(i).get("ProviderSpecialty2").toString().trim());
                    model.setBadge(array.getJSONObject(i).get("ProviderSpecialty3").toString().trim());
                    activity.resultsModel.addItem(model);
                }

                // The dialog is dismissed on every path, so the spinner never outlives the
                // request.
                progressDialog.dismiss();

                // The extra keys must match what ProviderResultsBaseActivity.onCreate reads.
                Intent productListIntent = new Intent(activity.getApplicationContext(), ProviderNameResultsActivity.class);
                productListIntent.putExtra("ProviderResultsModel", activity.resultsModel);
                productListIntent.putExtra("ProviderModel", activity.providerModel);
                // This value is taken from the activity's field, not from the searchModel given to
                // this task.
                productListIntent.putExtra("SpecialistModel", activity.searchModel);
                activity.startActivity(productListIntent);
                activity.overridePendingTransition(R.anim.slideleftout,R.anim.sliderleftin);
            } else {
                progressDialog.dismiss();
                // The code is taken from the first object only, and an array with an error yields
                // no results.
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
    final DetailItem searchModel;
    final ProgressDialog progressDialog;
}
