package com.calletro.app.activities.provider;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;

import com.calletro.app.dialogs.ErrorDialog;
import com.calletro.app.model.HeaderItem;
import com.calletro.app.model.ItemList;
import com.calletro.app.model.LinkItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

/**
 * Loads the installation codes, builds an alphabetical list with a letter header before each new
 * starting letter, and hands it to activity.openInstallation.
 */
class SpecialtyIndexLoadTask extends JsonRequestTask {

    /**
     * The activity
     */
    final ProviderUpdateSearchOptionsActivity activity;

    /**
     * The dialog to display while processing
     */
    final ProgressDialog progressDialog;

    /**
     * Constructs the task object
     *
     * @param activity the activity
     * @param progressDialog the dialog to display while processing
     */
    SpecialtyIndexLoadTask(final ProviderUpdateSearchOptionsActivity activity, final ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    /**
     * Invoked when the processing is finished
     *
     * @param result the JSON array with the processing results
     */
    @Override
    protected void onPostExecute(final JSONArray result) {
        onJsonResult(result);
    }

    /**
     * Processes the JSON results from the backend server
     *
     * @param response the JSON array with the results
     */
    @Override
    protected void onJsonResult(final JSONArray response) {
        try {
            // Unlike the search tasks, the error value is shown as raw text, so it does not have
            // to be an integer code. An empty array makes getJSONObject(0) throw JSONException.
            if (response.getJSONObject(0).has("Error")) {
                // found an expected error
                progressDialog.dismiss();
                final Bundle bundle = new Bundle();
                bundle.putString("title", "Error");
                bundle.putString("message", response.getJSONObject(0).get("Error").toString());
                final DialogFragment errorDialogFragment = new ErrorDialog();
                errorDialogFragment.setArguments(bundle);
                errorDialogFragment.show(activity.getFragmentManager(), "Error");
            } else {
                // parse the response, inserting a letter header before each new starting letter
                final ItemList items = new ItemList();
                // charCode is the next letter still waiting for a header and starts at 97 ('a').
                // The response must arrive sorted by description. For "allergy", "anesthesia",
                // "cardiology" the headers are "a" (charCode becomes 98), none for "anesthesia",
                // then "c" because 'c' is past 'b' (charCode becomes 100).
                for (int index = 0, charCode = 97; index < response.length(); ++index) {
                    final String description = response.getJSONObject(index).getString("CodeDescription").toLowerCase();
                    final char currentLetter = description.toLowerCase().charAt(0);
                    final String letter = Character.toString((char) charCode);
                    if (description.startsWith(letter)) {
                        items.addItem(new HeaderItem(letter));
                        charCode++;
                    } else if (currentLetter > charCode) {
                        items.addItem(new HeaderItem(description.toLowerCase().substring(0, 1)));
                        charCode = (int) currentLetter + 1;
                    }
                    // The link keeps the original casing of CodeDescription; only the header test
                    // uses the lowercase copy.
                    items.addItem(new LinkItem(response.getJSONObject(index).getString("CodeValue"), response.getJSONObject(index).getString("CodeDescription")));
                }
                // call the activity
                progressDialog.dismiss();
                activity.openInstallation(items);
            }
        } catch (JSONException e) {
            progressDialog.dismiss();
            AppUtils.createExceptionDialog(ExceptionType.JSONException, this.activity).show(this.activity.getFragmentManager(), "Error");
        } catch (ArrayIndexOutOfBoundsException e) {
            progressDialog.dismiss();
            AppUtils.createExceptionDialog(ExceptionType.ArrayIndexOutOfBoundsException, this.activity).show(this.activity.getFragmentManager(), "Error");
        } catch (NullPointerException e) {
            progressDialog.dismiss();
            AppUtils.createExceptionDialog(ExceptionType.NullPointerException, this.activity).show(this.activity.getFragmentManager(), "Error");
        }
    }

}
