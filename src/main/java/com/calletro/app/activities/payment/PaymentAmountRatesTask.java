package com.calletro.app.activities.payment;

import android.app.ProgressDialog;
import android.view.View;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import com.calletro.app.adapter.PaymentAmountAdapter;
import com.calletro.app.model.PaymentAmount;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

class PaymentAmountRatesTask extends JsonRequestTask {
    final PaymentAmountActivity activity;
    final ProgressDialog dialog;

    PaymentAmountRatesTask(PaymentAmountActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

	@Override
	protected void onPostExecute(JSONArray resultData) {
        // A null result reaches onJsonResult and ends in the NullPointerException dialog.
        onJsonResult(resultData);
    }

	// Convert the results data (JSON) into a collection of entities
	// This function is called via the superclass
	@Override
	protected void onJsonResult(JSONArray array) {
		// An empty array throws a JSONException at getJSONObject(0). Every branch dismisses the
		// progress dialog.
		try {
			// Check for a JSON error response
			if (!array.getJSONObject(0).has("Error")) {
				// Create a new entry for each item in the retrieved JSON data
				activity.rates = new ArrayList<>();
				// The plan type comes only from the first element's "Name".
				activity.model.setPlanType(array.getJSONObject(0).get("Name").toString());
				for(int i = 0; i < array.length(); i++) {
					// SingleRate must be a JSON number; it is formatted in the device's currency
					// locale, so 12.5 gives "$12.50" in a US locale.
					PaymentAmount item = new PaymentAmount(String.format("%s", NumberFormat.getCurrencyInstance().format(array.getJSONObject(i).get("SingleRate"))), array.getJSONObject(i).get("RateTypeDisplay").toString());
					activity.rates.add(item);
				}

				// Populate the individual list
				PaymentAmountAdapter adapter = new PaymentAmountAdapter(activity, activity.rates, true);
				// The adapter keeps the individual list, and rates is reassigned below.
				activity.individualList.setAdapter(adapter);
				activity.individualList.setOnItemClickListener(activity.itemClickListener);

				// TYA member does not have a family price
				if (!(activity.model.getPlanName().toUpperCase().equals("TYA"))) {
					// From here on, rates holds the family rates, or the individual ones for TYA.
					activity.rates = new ArrayList<>();
					for(int i = 0; i < array.length(); i++) {
						PaymentAmount item = new PaymentAmount(String.format("%s", NumberFormat.getCurrencyInstance().format(array.getJSONObject(i).get("FamilyRate"))), array.getJSONObject(i).get("RateTypeDisplay").toString());
						activity.rates.add(item);
					}

					// Populate the family list
					PaymentAmountAdapter familyAdapter =  new PaymentAmountAdapter(activity, activity.rates, false);
					activity.familyList.setAdapter(familyAdapter);
					activity.familyList.setOnItemClickListener(activity.itemClickListener);
				} else
					activity.familyList.setVisibility(View.GONE);

				// The free-entry amount field is only set up after the rates load successfully.
				activity.otherAmount.setHint("$____");
				activity.otherAmount.setOnEditorActionListener(activity.editorActionListener);

				// Dismiss the dialog
				dialog.dismiss();
			} else {
				// There was an error indicated by the JSON object that was returned, so report an HTTP error for the message
				dialog.dismiss();
				// Only the first element is checked for "Error", and its integer code selects the
				// HTTP error message.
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
