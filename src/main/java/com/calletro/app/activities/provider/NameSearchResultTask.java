/*
 * Turns the provider rows returned by a name search into ProductItem entries in a Cart and opens
 * the name result screen. onPostExecute forwards the array to onJsonResult. An "Error" key on
 * element 0 shows an HTTP error dialog with that code. JSON, index and null exceptions show
 * exception dialogs. The progress dialog is dismissed on the success path, the error path and in
 * each catch before any dialog or screen change.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;

import com.calletro.app.R;
import com.calletro.app.model.Cart;
import com.calletro.app.model.DetailItem;
import com.calletro.app.model.ProductItem;
import com.calletro.app.model.StoreLocation;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import org.json.JSONArray;
import org.json.JSONException;

class NameSearchResultTask
        extends JsonRequestTask
{
    final ProviderByNameActivity activity;
    /**
     * Progress dialog shown while the request runs; this task dismisses it.
     */
    final ProgressDialog dialog;
    /**
     * Search criteria supplied by the caller. They are forwarded as the ProviderModel extra in
     * place of an activity field.
     */
    final StoreLocation model;

    NameSearchResultTask(ProviderByNameActivity activity, ProgressDialog dialog, StoreLocation model)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.model = model;
    }

    @Override
    public void onPostExecute(JSONArray result)
    {
        onJsonResult(result);
    }

    @Override
    public void onJsonResult(JSONArray jsonResult)
    {
        try
        {
            // An empty array throws JSONException here. A server error is recognised only on the
            // first element.
            if(jsonResult.getJSONObject(0).has("Error") == false)
            {
                Cart resultsModel = new Cart();
                // The specialty is set to "All Specialist" / "ALL" before any provider rows
                // are added.
                resultsModel.setSpecialty(new DetailItem("All Specialist", "ALL"));

                // One ProductItem per JSON object, in response order. Unlike the urgent care task,
                // no ButtonItem is appended afterwards.
                for(int i = 0; i < jsonResult.length(); i++)
                {
                    ProductItem provider = new ProductItem();
                    // Values are trimmed, a JSON null becomes "null",
                    // and a missing key discards the whole list.
                    provider.setAddress1(jsonResult.getJSONObject(i).get("Address1").toString().trim());
                    provider.setAddress2(jsonResult.getJSONObject(i).get("Address2").toString().trim());
                    provider.setAgeLimit(jsonResult.getJSONObject(i).get("AgeLimit").toString().trim());
                    provider.setCity(jsonResult.getJSONObject(i).get("City").toString().trim());
                    provider.setDistance(jsonResult.getJSONObject(i).get("Distance").toString().trim());
                    provider.setDriveTime(jsonResult.getJSONObject(i).get("DriveTime").toString().trim());
                    provider.setFax(jsonResult.getJSONObject(i).get("Fax").toString().trim());
                    provider.setGroupName(jsonResult.getJSONObject(i).get("GroupName").toString().trim());
                    provider.setNetworkId(jsonResult.getJSONObject(i).get("NetworkId").toString().trim());
                    provider.setPatientAccept(jsonResult.getJSONObject(i).get("PatientAccept").toString().trim());
                    // Only an exact "Y" after trimming sets the flag. "N", lowercase values and a
                    // JSON null ("null") give false.
                    provider.setPcm(jsonResult.getJSONObject(i).get("PcmInd").toString().trim().equals("Y"));
                    provider.setPhone(jsonResult.getJSONObject(i).get("Phone").toString().trim());
                    provider.setProviderId(jsonResult.getJSONObject(i).get("ProviderId").toString().trim());
                    provider.setProviderName(jsonResult.getJSONObject(i).get("ProviderName").toString().trim());
                    provider.setProviderType(jsonResult.getJSONObject(i).get("ProviderType").toString().trim());
                    provider.setState(jsonResult.getJSONObject(i).get("State").toString().trim());
                    provider.setZipCode(jsonResult.getJSONObject(i).get("ZipCode").toString().trim());
                    provider.setProviderSpecialty1(jsonResult.getJSONObject(i).get("ProviderSpecialty1").toString().trim());
                    provider.setProviderSpecialty2(jsonResult.getJSONObject(i).get("ProviderSpecialty2").toString().trim());
                    provider.setProviderSpecialty3(jsonResult.getJSONObject(i).get("ProviderSpecialty3").toString().trim());

                    resultsModel.addItem(provider);
                }
                // The dialog is closed before the next activity starts, so it does not stay
                // visible over the new screen.
                dialog.dismiss();
                Intent changeViewIntent = new Intent(activity.getApplicationContext(), ProviderNameResultHUActivity.class);
                changeViewIntent.putExtra("ProviderResultsModel", resultsModel);
                changeViewIntent.putExtra("ProviderModel", model);
                // providerTypeModel is the type that NameTypeItemClickListener stores on the
                // activity before a request.
                changeViewIntent.putExtra("SpecialistModel", activity.providerTypeModel);
                activity.startActivity(changeViewIntent);
                activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
            }
            else
            {
                dialog.dismiss();
                // A non-numeric Error value throws JSONException and lands in the first catch.
                int errorCode = jsonResult.getJSONObject(0).getInt("Error");
                AppUtils.createHttpErrorDialog(errorCode, activity).show(activity.getFragmentManager(), "Error");
            }
        }
        catch(JSONException e)
        {
            dialog.dismiss();
            AppUtils.createExceptionDialog(ExceptionType.JSONException, activity).show(activity.getFragmentManager(), "Error");
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            dialog.dismiss();
            AppUtils.createExceptionDialog(ExceptionType.ArrayIndexOutOfBoundsException, activity).show(activity.getFragmentManager(), "Error");
        }
        catch(NullPointerException e)
        {
            // Reached, for example, when jsonResult is null.
            dialog.dismiss();
            AppUtils.createExceptionDialog(ExceptionType.NullPointerException, activity).show(activity.getFragmentManager(), "Error");
        }
    }
}
