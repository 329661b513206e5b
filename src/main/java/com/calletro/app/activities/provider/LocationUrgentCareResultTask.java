/*
 * Converts a JSON array of provider rows into ProductItem entries in a Cart, appends a ButtonItem,
 * and opens the urgent care result screen. onPostExecute passes the array to onJsonResult. An
 * "Error" key on the first element produces an HTTP error dialog with its code. JSON, index and
 * null exceptions produce exception dialogs. The progress dialog is dismissed on the success path,
 * the error path and in each catch before anything is shown.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;

import com.calletro.app.R;
import com.calletro.app.model.ButtonItem;
import com.calletro.app.model.Cart;
import com.calletro.app.model.DetailItem;
import com.calletro.app.model.ProductItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import org.json.JSONArray;
import org.json.JSONException;

class LocationUrgentCareResultTask
    extends JsonRequestTask
{
    final ProviderByLocationActivity activity;
    /**
     * Progress dialog shown during the request; this task dismisses it once the result arrives.
     */
    final ProgressDialog dialog;
    
    LocationUrgentCareResultTask(ProviderByLocationActivity activity, ProgressDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onPostExecute(
        JSONArray result)
    {
        onJsonResult(result);
    }  
    
    @Override
    public void onJsonResult(JSONArray jsonResult)
    {
        try
        {
            // Only element 0 is checked for the server error. An empty array throws JSONException
            // here, so the later loop always runs at least once.
            if(jsonResult.getJSONObject(0).has("Error") == false)
            {
                Cart resultsModel = new Cart();
                // The specialty is set to "All Specialist" / "ALL" before any rows are added.
                resultsModel.setSpecialty(new DetailItem("All Specialist", "ALL"));
                
                // Each JSON object becomes one ProductItem, in response order.
                for(int i=0; i<jsonResult.length(); i++)
                {
                    ProductItem provider = new ProductItem();
                    // A missing key throws JSONException and discards the whole
                    // list. A JSON null becomes the string "null".
                    provider.setAddress1(jsonResult.getJSONObject(i).get("Address1").toString().trim());
                    provider.setAddress2(jsonResult.getJSONObject(i).get("Address2").toString().trim());
                    provider.setAgeLimit(jsonResult.getJSONObject(i).get("AgeLimit").toString().trim());
                    provider.setCity(jsonResult.getJSONObject(i).get("City").toString().trim());
                    // Distance and DriveTime stay as trimmed strings. No numeric parsing happens,
                    // so their format is passed through as received.
                    provider.setDistance(jsonResult.getJSONObject(i).get("Distance").toString().trim());
                    provider.setDriveTime(jsonResult.getJSONObject(i).get("DriveTime").toString().trim());
                    provider.setFax(jsonResult.getJSONObject(i).get("Fax").toString().trim());
                    provider.setGroupName(jsonResult.getJSONObject(i).get("GroupName").toString().trim());
                    provider.setNetworkId(jsonResult.getJSONObject(i).get("NetworkId").toString().trim());
                    provider.setPatientAccept(jsonResult.getJSONObject(i).get("PatientAccept").toString().trim());
                    // Only the exact value "Y" after trimming counts as true. "y", "N", an empty
                    // string and a JSON null (read as "null") all give false.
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
                // The ButtonItem is appended after all providers, so on success it is the last
                // entry in the Cart.
                resultsModel.addItem(new ButtonItem());
                dialog.dismiss();
                // The Cart and both activity models travel as intent extras to the result screen.
                Intent changeViewIntent = new Intent(activity.getApplicationContext(), ProviderLocationResultUrgentCareActivity.class);
                changeViewIntent.putExtra("ProviderResultsModel", resultsModel);
                changeViewIntent.putExtra("ProviderModel", activity.providerModel);
                changeViewIntent.putExtra("SpecialistModel", activity.specialistModel);
                activity.startActivity(changeViewIntent);
                activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
            }
            else
            {
                dialog.dismiss();
                // A non-numeric Error value throws JSONException here and is handled by the first
                // catch.
                int errorCode = jsonResult.getJSONObject(0).getInt("Error");
                AppUtils.createHttpErrorDialog(errorCode, activity).show(activity.getFragmentManager(), "Error");
            }
        }
        catch (JSONException e)
        {
            dialog.dismiss();
            AppUtils.createExceptionDialog(ExceptionType.JSONException, activity).show(activity.getFragmentManager(), "Error");
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            dialog.dismiss();
            AppUtils.createExceptionDialog(ExceptionType.ArrayIndexOutOfBoundsException, activity).show(activity.getFragmentManager(), "Error");
        }
        catch(NullPointerException e)
        {
            // This is reached, for example, when jsonResult itself is null.
            dialog.dismiss();
            AppUtils.createExceptionDialog(ExceptionType.NullPointerException, activity).show(activity.getFragmentManager(), "Error");
        }
    }
}
