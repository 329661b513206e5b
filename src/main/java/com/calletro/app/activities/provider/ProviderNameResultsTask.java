package com.calletro.app.activities.provider;

import android.app.ProgressDialog;

import com.calletro.app.model.ProductItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Loads one page of provider results. With clearExisting, the list is reset and rebound first;
 * otherwise rows are appended for paging.
 */
class ProviderNameResultsTask extends JsonRequestTask {

    ProviderNameResultsTask(ProviderNameResultsActivity activity, boolean clearExisting,
                            ProgressDialog progressDialog) {
        this.activity = activity;
        this.clearExisting = clearExisting;
        this.progressDialog = progressDialog;
    }
    @Override
    protected void onPostExecute(JSONArray result) {
        final JSONArray array = (JSONArray) result;
        onJsonResult(array);
    }
    @Override
    protected void onJsonResult(JSONArray array) {
        try {
            if (!array.getJSONObject(0).has("Error")) {
                if(clearExisting) {
                    // Clearing and then detaching and reattaching the adapter makes the ListView
                    // rebuild its rows from scratch.
                    activity.adapter.clear();
                    activity.adapter.notifyDataSetChanged();
                    activity.resultsList.setAdapter(null);
                    activity.resultsList.setAdapter(activity.adapter);
                }
                // New rows go into resultsModel, which the adapter is pointed at below.
                for (int i = 0; i < array.length(); i++) {
                    ProductItem model = new ProductItem();

                    // This mapping must stay identical to ProviderNameSearchTask, because the
                    // click listeners read ProviderId through getAvailability().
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
                if(clearExisting) {
                    activity.resultsModel.setExpanded(true);
                    // setItems runs only on the first page; later pages rely on
                    // notifyDataSetChanged alone.
                    activity.adapter.setItems(activity.resultsModel.getItems());
                    // The activity becomes the scroll listener only after the first page is in, so
                    // paging can't begin earlier.
                    activity.resultsList.setOnScrollListener(activity);
                }
                // This shows the total so far. For example, 20 items and then 15 more show "35
                // Providers found".
                activity.headerText.setText(String.format("%s Providers found", activity.resultsModel.getItems().size()));
                activity.adapter.notifyDataSetChanged();
                // Only this success path clears loadingMore.
                activity.loadingMore = false;
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                int error = array.getJSONObject(0).getInt("Error");
                // A 404 is treated as "no more results". It refreshes the count instead of showing
                // an error dialog.
                if(error == 404) {
                    activity.headerText.setText(String.format("%s Providers found", activity.resultsModel.getItems().size()));
                } else {
                    AppUtils.createHttpErrorDialog(error,
                            activity).show(activity.getFragmentManager(), "Error");
                }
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
    final boolean clearExisting;
    final ProgressDialog progressDialog;
}
