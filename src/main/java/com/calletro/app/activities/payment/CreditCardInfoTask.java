package com.calletro.app.activities.payment;

import android.app.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.calletro.app.adapter.CreditCardTypeAdapter;
import com.calletro.app.model.KeyValue;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

class CreditCardInfoTask extends JsonRequestTask {
    final PaymentCreditCardInfoActivity activity;
    final ProgressDialog dialog;

    CreditCardInfoTask(PaymentCreditCardInfoActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

	@Override
	protected void onPostExecute(JSONArray resultData) {
        // A null or empty result ends in an error dialog.
        onJsonResult(resultData);
    }

	// Convert the results data (JSON) into a collection of entities
	// This function is called via the superclass
	@Override
	protected void onJsonResult(JSONArray array) {
		try {
			// Check for a JSON error response
			if (!array.getJSONObject(0).has("Error")) {
	            // Create a new entry for each item in the retrieved JSON data
	            List<KeyValue> cardTypeList = new ArrayList<>();
	            // Each element becomes a card type pairing "DisplayName" with "Code"; a missing
	            // key throws a JSONException.
	            for(int i = 0; i < array.length(); i++) {
	            	cardTypeList.add(new KeyValue(array.getJSONObject(i).get("DisplayName").toString(), array.getJSONObject(i).get("Code").toString()));
	            }
	            activity.cardTypeSpinner.setAdapter(new CreditCardTypeAdapter(activity, cardTypeList));
	            // Preselects the first card type so the spinner never starts with no selection.
	            activity.cardTypeSpinner.setSelection(0); // Initialize to first item
	            // These listeners are attached only after a successful load, so the CVV Done
	            // action and card number focus handling do nothing before that.
	            activity.cvvField.setOnEditorActionListener(activity.editorActionListener);
	            activity.cardNumberField.setOnFocusChangeListener(activity.focusChangeListener);

	            // Dismiss the progress dialog
		    	dialog.dismiss();
			} else {
				// There was an error indicated by the JSON object that was returned, so report an HTTP error for the message
				dialog.dismiss();
				// Only the first element is checked for "Error", and its code selects the HTTP
				// error dialog.
				AppUtils.createHttpErrorDialog(array.getJSONObject(0).getInt("Error"), activity).show(activity.getFragmentManager(), "Error");
			}
		} catch (JSONException e) {
			dialog.dismiss();
			AppUtils.createExceptionDialog(ExceptionType.JSONException, activity).show(activity.getFragmentManager(), "Error");
		} catch (ArrayIndexOutOfBoundsException e) {
			dialog.dismiss();
			AppUtils.createExceptionDialog(ExceptionType.ArrayIndexOutOfBoundsException, activity).show(activity.getFragmentManager(), "Error");
		} catch (NullPointerException e) {
			dialog.dismiss();
			AppUtils.createExceptionDialog(ExceptionType.NullPointerException, activity).show(activity.getFragmentManager(), "Error");
		}
	}
}
