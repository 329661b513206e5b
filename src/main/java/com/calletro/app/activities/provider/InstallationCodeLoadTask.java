/*
 * Loads the installation code list. Each row becomes a LinkItem of code value and description,
 * with a single-letter HeaderItem inserted before the first item of each new leading letter. The
 * resulting ItemList and the provider model are then sent to ProviderByInstallationActivity. If
 * the first row carries "Error", its text is shown in an ErrorDialog. JSON, index and null
 * failures show the matching exception dialog, and the progress dialog is dismissed on every path.
 */
package com.calletro.app.activities.provider;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.calletro.app.R;
import com.calletro.app.dialogs.ErrorDialog;
import com.calletro.app.model.HeaderItem;
import com.calletro.app.model.ItemList;
import com.calletro.app.model.LinkItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import org.json.JSONArray;
import org.json.JSONException;

 class InstallationCodeLoadTask extends JsonRequestTask {

    private final ProviderSearchOptionsActivity activity;
    /**
     * Dismissed on every path before the next screen or a dialog appears.
     */
    private final ProgressDialog progressDialog;

     InstallationCodeLoadTask(ProviderSearchOptionsActivity activity, ProgressDialog progressDialog) {
         super();
         this.activity = activity;
         this.progressDialog = progressDialog;
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        onJsonResult(result);
    }

     @Override
     protected void onJsonResult(JSONArray response) {
         try {
             // An empty array throws JSONException at index 0, and a null response throws
             // NullPointerException; both are handled by the catches below.
             if (!response.getJSONObject(0).has("Error")) {
                 ItemList model = new ItemList();
                 String headingText;
                 char headingChar;
                 // comparisonChar only increases, so each letter gets at most one header. An item
                 // whose first letter falls before it gets no header of its own, and neither does
                 // one starting with a digit (below 97).
                 int comparisonChar = 97;   // initial alpha header "a"
                 for (int i = 0; i < response.length(); i++) {
                     headingText = response.getJSONObject(i).getString("CodeDescription").toLowerCase();
                     headingChar = headingText.toLowerCase().charAt(0);

                     // Example: "Alpha" starts with 'a', so header "a" is added and comparisonChar
                     // becomes 'b'. "Apex" adds no header, since 'a' is below 'b'. "Delta" adds
                     // header "d" through the branch below, and comparisonChar becomes 'e'.
                     if (headingText.startsWith(Character.toString((char) comparisonChar))) {
                         model.addItem(new HeaderItem(Character.toString((char) comparisonChar)));
                         comparisonChar++;
                     } else if (headingChar > comparisonChar) {
                         model.addItem(new HeaderItem(headingText.toLowerCase().substring(0, 1)));
                         comparisonChar = headingChar + 1;
                     }

                     // The link keeps the description's original case; only the header logic works
                     // on the lower-cased copy.
                     model.addItem(new LinkItem(response.getJSONObject(i).getString("CodeValue"), response.getJSONObject(i).getString("CodeDescription")));
                 }

                 // Launch provider by installation activity
                 Intent intent = new Intent(activity.getApplicationContext(), ProviderByInstallationActivity.class);
                 intent.putExtra("InstallationModel", model);
                 intent.putExtra("ProviderModel", activity.providerModel);
                 progressDialog.dismiss();
                 activity.startActivity(intent);
                 activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
             } else {
                 progressDialog.dismiss();
                 Bundle args = new Bundle();
                 args.putString("title", "Error");
                 // Unlike the search tasks, the raw "Error" value is shown as text, so a
                 // non-numeric error needs no parsing.
                 args.putString("message", response.getJSONObject(0).get("Error").toString());

                 ErrorDialog dialog = new ErrorDialog();

                 dialog.setArguments(args);
                 dialog.show(activity.getFragmentManager(), "Error");
             }
         } catch (JSONException e) {
             progressDialog.dismiss();

             // Create exception Dialog
             DialogFragment dialog = AppUtils.createExceptionDialog(ExceptionType.JSONException, activity);
             dialog.show(activity.getFragmentManager(), "Error");
         }  catch(ArrayIndexOutOfBoundsException e) {
             progressDialog.dismiss();

             // Create exception Dialog
             DialogFragment dialog = AppUtils.createExceptionDialog(ExceptionType.ArrayIndexOutOfBoundsException, activity);
             dialog.show(activity.getFragmentManager(), "Error");
         } catch(NullPointerException e) {
             progressDialog.dismiss();

             // Create exception Dialog
             DialogFragment dialog = AppUtils.createExceptionDialog(ExceptionType.NullPointerException, activity);
             dialog.show(activity.getFragmentManager(), "Error");
         }
     }
}
