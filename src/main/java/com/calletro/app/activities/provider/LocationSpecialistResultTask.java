/*
 * Builds an alphabetical list of specialties with single-letter headers into the activity's
 * specialistModel and opens the medical specialist screen with it. onPostExecute forwards to
 * onJsonResult. An "Error" element or a caught exception shows a dialog instead. The header logic
 * walks the rows once with a letter counter, so it depends on the rows arriving sorted by
 * description. The progress dialog is dismissed on the success path, the error path and each
 * catch.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;

import com.calletro.app.R;
import com.calletro.app.model.DetailItem;
import com.calletro.app.model.HeaderItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class LocationSpecialistResultTask
    extends JsonRequestTask
{
    final ProviderByLocationActivity activity;
    final ProgressDialog dialog;
    
    LocationSpecialistResultTask(ProviderByLocationActivity activity, ProgressDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    protected void onPostExecute(
        JSONArray result)
    {
        onJsonResult(result);
    }  
    
    @Override
    protected void onJsonResult(JSONArray jsonResult)
    {
        try
        {
            if(jsonResult.getJSONObject(0).has("Error") == false)
            {
                // Replaces the shared specialistModel list, so entries from a previous response do
                // not accumulate.
                activity.specialistModel.setItems(new ArrayList());
                // counter holds the character code of the next letter that still needs a header.
                int counter = 97; // ASCII a
                String description;
                String currentLetter;
                char descriptionChar;

                for(int i=0; i<jsonResult.length(); i++)
                {
                    // The lowercased text is used only for header matching. The detail item keeps
                    // the original CodeDescription.
                    description = jsonResult.getJSONObject(i).getString("CodeDescription").toLowerCase();
                    descriptionChar = description.toLowerCase().charAt(0);
                    currentLetter = Character.toString((char)counter);
                    
                    // When the description starts with the expected letter, its header is added
                    // and the counter advances. For example, with "allergy", "anesthesia" and
                    // "dermatology", "allergy" adds "a" and moves the counter to 'b'.
                    if(description.startsWith(currentLetter) == true)
                    {
                        activity.specialistModel.addItem(new HeaderItem(currentLetter));
                        counter++;
                    }
                    else
                    {
                        // A row past the expected letter jumps ahead. Continuing the example,
                        // "anesthesia" ('a' is below 'b') adds nothing, while "dermatology" adds
                        // "d" and sets the counter to 'e'. Characters below the counter, such as
                        // repeats or digits, never get a header.
                        if(descriptionChar > counter)
                        {
                            activity.specialistModel.addItem(new HeaderItem(description.toLowerCase().substring(0, 1)));
                            counter = descriptionChar + 1;
                        }
                    }

                    // Every row gets a detail item after its header, if it has one.
                    DetailItem itemDetail = new DetailItem();
                    itemDetail.setSpecialtyCode(jsonResult.getJSONObject(i).getString("CodeValue"));
                    itemDetail.setSpecialtyDescription(jsonResult.getJSONObject(i).getString("CodeDescription"));
                    activity.specialistModel.addItem(itemDetail);
                }
                
                dialog.dismiss();
                Intent changeViewIntent = new Intent(activity.getApplicationContext(), ProviderMedicalSpecialistLocationActivity.class);
                // The list travels under the key "Model"; unlike the sibling tasks, no
                // SpecialistModel extra is sent.
                changeViewIntent.putExtra("Model", activity.specialistModel);
                changeViewIntent.putExtra("ProviderModel", activity.providerModel);
                activity.startActivity(changeViewIntent);
                activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
            }
            else
            {
                dialog.dismiss();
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
