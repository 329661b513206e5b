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

/**
 * Turns each urgent-care provider object into a ProductItem row and opens the urgent-care result
 * screen.
 */
class LocationUrgentCareResultTask
    extends JsonRequestTask
{
    final ProviderByLocationActivity activity;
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
            if(jsonResult.getJSONObject(0).has("Error") == false)
            {
                Cart itemList = new Cart();
                // The specialty is set to "All Specialist" / "ALL" before any rows are added.
                itemList.setSpecialty(new DetailItem("All Specialist", "ALL"));
                
                // Every row is kept; there is no count filter like the specialty tasks have.
                for(int i=0; i<jsonResult.length(); i++)
                {
                    ProductItem itemProfile = new ProductItem();
                    // A missing key throws JSONException and discards the whole
                    // list. A JSON null becomes the string "null".
                    itemProfile.setAddress1(jsonResult.getJSONObject(i).get("Address1").toString().trim());
                    itemProfile.setAddress2(jsonResult.getJSONObject(i).get("Address2").toString().trim());
                    itemProfile.setAgeLimit(jsonResult.getJSONObject(i).get("AgeLimit").toString().trim());
                    itemProfile.setCity(jsonResult.getJSONObject(i).get("City").toString().trim());
                    itemProfile.setDistance(jsonResult.getJSONObject(i).get("Distance").toString().trim());
                    itemProfile.setDriveTime(jsonResult.getJSONObject(i).get("DriveTime").toString().trim());
                    itemProfile.setFax(jsonResult.getJSONObject(i).get("Fax").toString().trim());
                    itemProfile.setGroupName(jsonResult.getJSONObject(i).get("GroupName").toString().trim());
                    itemProfile.setNetworkId(jsonResult.getJSONObject(i).get("NetworkId").toString().trim());
                    itemProfile.setPatientAccept(jsonResult.getJSONObject(i).get("PatientAccept").toString().trim());
                    itemProfile.setPcm(jsonResult.getJSONObject(i).get("PcmInd").toString().trim().equals("Y"));
                    itemProfile.setPhone(jsonResult.getJSONObject(i).get("Phone").toString().trim());
                    itemProfile.setProviderId(jsonResult.getJSONObject(i).get("ProviderId").toString().trim());
                    itemProfile.setProviderName(jsonResult.getJSONObject(i).get("ProviderName").toString().trim());
                    itemProfile.setProviderType(jsonResult.getJSONObject(i).get("ProviderType").toString().trim());
                    itemProfile.setState(jsonResult.getJSONObject(i).get("State").toString().trim());
                    itemProfile.setZipCode(jsonResult.getJSONObject(i).get("ZipCode").toString().trim());
                    itemProfile.setProviderSpecialty1(jsonResult.getJSONObject(i).get("ProviderSpecialty1").toString().trim());
                    itemProfile.setProviderSpecialty2(jsonResult.getJSONObject(i).get("ProviderSpecialty2").toString().trim());
                    itemProfile.setProviderSpecialty3(jsonResult.getJSONObject(i).get("ProviderSpecialty3").toString().trim());                        

                    itemList.addItem(itemProfile);
                }
                // The ButtonItem is added after all providers, so it is always the last item in
                // the list.
                itemList.addItem(new ButtonItem());
                dialog.dismiss();
                // The intent carries the list plus both of the activity's models under the shared
                // keys.
                Intent changeViewIntent = new Intent(activity.getApplicationContext(), ProviderLocationResultUrgentCareActivity.class);
                changeViewIntent.putExtra("ProviderResultsModel", itemList);
                changeViewIntent.putExtra("ProviderModel", activity.providerModel);
                changeViewIntent.putExtra("SpecialistModel", activity.specialistModel);
                activity.startActivity(changeViewIntent);
                activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
            }
            else
            {
                dialog.dismiss();
                // The error code is read with getInt. A non-numeric "Error" value throws
                // JSONException and shows the generic JSON dialog instead.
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
            dialog.dismiss();
            AppUtils.createExceptionDialog(ExceptionType.NullPointerException, activity).show(activity.getFragmentManager(), "Error");
        }
    }
}
