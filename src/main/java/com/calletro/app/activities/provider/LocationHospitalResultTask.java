/*
 * Turns a JSON array of specialty rows into a Cart of BannerItem entries and opens the hospital
 * result screen with it. onPostExecute hands the array to onJsonResult. An "Error" key on the
 * first element is treated as a server error and shown as an HTTP error dialog with that code.
 * JSON, index and null failures are caught and reported through exception dialogs. The progress
 * dialog is dismissed in the success path, the error path and each catch before anything else is
 * shown.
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

class LocationHospitalResultTask
    extends JsonRequestTask
{
    final ProviderByLocationActivity activity;
    /**
     * Progress dialog shown while the request runs; this task is responsible for dismissing it.
     */
    final ProgressDialog dialog;
    
    LocationHospitalResultTask(ProviderByLocationActivity activity, ProgressDialog dialog)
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
            // Only the first element is checked for "Error", so a server error is expected as a
            // single-object array. An empty array makes getJSONObject(0) throw JSONException.
            if(jsonResult.getJSONObject(0).has("Error") == false)
            {
                Cart resultsModel = new Cart();
                // The Cart starts with an empty specialty list so that addSpecialty can append to
                // it.
                resultsModel.setSpecialties(new ArrayList());

                for(int i=0; i<jsonResult.length(); i++)
                {
                    // Rows whose SpecialtyCount parses to zero or less are skipped. For example,
                    // counts "3", "0" and "5" yield two specialties.
                    if(Integer.parseInt(jsonResult.getJSONObject(i).get("SpecialtyCount").toString()) > 0)
                    {
                        BannerItem specialty = new BannerItem();
                        specialty.setSpecialtyCode(jsonResult.getJSONObject(i).get("SpecialtyCode").toString());
                        specialty.setSpecialtyDescription(jsonResult.getJSONObject(i).get("SpecialtyDescription").toString());
                        specialty.setSpecialtyCount(jsonResult.getJSONObject(i).get("SpecialtyCount").toString());
                        resultsModel.addSpecialty(specialty);
                    }

                }
                // The dialog is dismissed before the next activity starts, so it is not left
                // showing over the new screen.
                dialog.dismiss();
                Intent changeViewIntent = new Intent(activity.getApplicationContext(), ProviderLocationResultHospitalActivity.class);
                // The Cart and both activity models travel as intent extras.
                changeViewIntent.putExtra("ProviderResultsModel", resultsModel);
                changeViewIntent.putExtra("ProviderModel", activity.providerModel);
                changeViewIntent.putExtra("SpecialistModel", activity.specialistModel);
                activity.startActivity(changeViewIntent);
                activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
            }
            else
            {
                dialog.dismiss();
                // A non-numeric Error value makes getInt throw JSONException, which is handled by
                // the catch below.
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
