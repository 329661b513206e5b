/*
 * Converts a JSON array of specialty rows into a Cart of BannerItem entries and opens the PCM
 * result screen. onPostExecute passes the array to onJsonResult. A first element carrying "Error"
 * leads to an HTTP error dialog instead. JSON, index and null exceptions end in an exception
 * dialog. The progress dialog given to the constructor is dismissed on the success path, on the
 * error path and in every catch.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;

import com.calletro.app.R;
import com.calletro.app.model.BannerItem;
import com.calletro.app.model.Cart;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class LocationPcmResultTask
    extends JsonRequestTask
{
    final ProviderByLocationActivity activity;
    /**
     * Progress dialog shown while the request runs; dismissing it is left to this task.
     */
    final ProgressDialog dialog;
    
    LocationPcmResultTask(ProviderByLocationActivity activity, ProgressDialog dialog)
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
            // An empty array fails here with JSONException. A server error is recognised only on
            // element 0.
            if(jsonResult.getJSONObject(0).has("Error") == false)
            {
                Cart resultsModel = new Cart();
                // An empty list must be in place before addSpecialty appends to it.
                resultsModel.setSpecialties(new ArrayList());
                
                for(int i=0; i<jsonResult.length(); i++)
                {
                    // Only specialties with a positive count are kept. For example, a row with
                    // SpecialtyCount "0" is dropped, and "2" is kept.
                    if(Integer.parseInt(jsonResult.getJSONObject(i).get("SpecialtyCount").toString()) > 0)
                    {
                        BannerItem specialty = new BannerItem();
                        specialty.setSpecialtyCode(jsonResult.getJSONObject(i).get("SpecialtyCode").toString());
                        specialty.setSpecialtyDescription(jsonResult.getJSONObject(i).get("SpecialtyDescription").toString());
                        specialty.setSpecialtyCount(jsonResult.getJSONObject(i).get("SpecialtyCount").toString());
                        resultsModel.addSpecialty(specialty);
                    }

                }
                dialog.dismiss();
                // This intent is built with the activity itself as context, whereas the hospital
                // and urgent care tasks pass the application context.
                Intent changeViewIntent = new Intent(activity, ProviderLocationResultPcmActivity.class);
                changeViewIntent.putExtra("ProviderResultsModel", resultsModel);
                changeViewIntent.putExtra("ProviderModel", activity.providerModel);
                changeViewIntent.putExtra("SpecialistModel", activity.specialistModel);
                activity.startActivity(changeViewIntent);
                activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
            }
            else
            {
                dialog.dismiss();
                // The server error code is read from the same first element that carried the
                // "Error" key.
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
