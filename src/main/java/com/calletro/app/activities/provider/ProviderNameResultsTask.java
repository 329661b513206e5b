/*
 * Applies one page of provider name results to ProviderNameResultsActivity. onPostExecute passes
 * the array to onJsonResult. If the first element has no "Error" key, every element becomes a
 * ProductItem appended to the activity's resultsModel; the header then shows the total count, the
 * adapter is refreshed and loadingMore is cleared. With clearExisting, the adapter is emptied
 * first, then given the model's items, and the activity is set as the list's scroll listener. A
 * 404 error only refreshes the header, while other errors and caught exceptions show dialogs.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;

import com.calletro.app.model.ProductItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;

class ProviderNameResultsTask extends JsonRequestTask {

    ProviderNameResultsTask(ProviderNameResultsActivity activity, boolean clearExisting,
                            ProgressDialog progressDialog) {
        this.activity = activity;
        this.clearExisting = clearExisting;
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
                if(clearExisting) {
                    // Clearing, notifying, then detaching and re-attaching the adapter makes the
                    // ListView take up the emptied adapter before new rows arrive.
                    activity.adapter.clear();
                    activity.adapter.notifyDataSetChanged();
                    activity.resultsList.setAdapter(null);
                    activity.resultsList.setAdapter(activity.adapter);
                }
                // Rows are appended to resultsModel whether or not clearExisting is set, so the
                // header counts everything the model holds.
                for (int i = 0; i < array.length(); i++) {
                    ProductItem model = new ProductItem();

                    // Any missing key throws JSONException at that row, after the earlier rows of
                    // this page have already been added to resultsModel.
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
                    // Only the exact text "Y" after trimming sets the PCM flag; "N", "y" or a JSON
                    // null all give false.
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
                if(clearExisting) {
                    // After a fresh load, the model is marked as having more pages and the
                    // activity starts receiving scroll callbacks.
                    activity.resultsModel.setMoreAvailable(true);
                    activity.adapter.setItems(activity.resultsModel.getItems());
                    activity.resultsList.setOnScrollListener(activity);
                }
                // For example, 20 providers already held plus 20 in this page set the header to
                // "40 Providers found".
                activity.headerText.setText(String.format("%s Providers found", activity.resultsModel.getItems().size()));
                activity.adapter.notifyDataSetChanged();
                // loadingMore is cleared only after the rows and header are in place.
                activity.loadingMore = false;
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                int error = array.getJSONObject(0).getInt("Error");
                // A 404 is not shown as an error: the header is rewritten with the current count,
                // so 40 loaded providers still read "40 Providers found".
                if(error == HttpURLConnection.HTTP_NOT_FOUND) {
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
