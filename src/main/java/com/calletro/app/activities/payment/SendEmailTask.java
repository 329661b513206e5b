package com.calletro.app.activities.payment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.dialogs.ErrorDialog;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import org.json.JSONArray;
import org.json.JSONException;

class SendEmailTask extends JsonRequestTask {
    final DialogInterface dialog;
	final SendEmailClickListener listener;
    SendEmailTask(SendEmailClickListener listener, DialogInterface dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

	@Override
	protected void onPostExecute(JSONArray resultData) {
        // A null result ends in the NullPointerException dialog.
        onJsonResult(resultData);
    }

	// Convert the results data (JSON) into a collection of entities
	// This function is called via the superclass
	@Override
	protected void onJsonResult(JSONArray array) {
		// Every path dismisses the confirmation dialog.
		try {
			// Check for a JSON error response
			if (!array.getJSONObject(0).has("Error")) {
	            // Determine whether the e-mail was successfully set by checking the result boolean
				if (array.getJSONObject(0).get("EmailResult").toString().toUpperCase().equals("TRUE")) {
					// Record the e-mail receipt
					listener.activity.analytics.trackPage(listener.activity, false, "Email Receipt");

					// E-mail was sent, so replace the text field with a confirmation
					listener.activity.emailContainer.setVisibility(View.INVISIBLE);
					listener.activity.emailSentContainer.setVisibility(View.VISIBLE);
					listener.activity.emailSentText.setText(String.format("Receipt sent to %s", listener.activity.emailAddressField.getText()));

					// Dismiss the dialog
					dialog.dismiss();
				} else {
					// E-mail send failed because the REST call returned false, so show the failure dialog
					dialog.dismiss();

					Bundle parameters = new Bundle();
					String title = listener.activity.getResources().getString(R.string.email_send_failure_title_text);
					String message = listener.activity.getResources().getString(R.string.email_send_failure_message_text);
					parameters.putString("title", title);
					parameters.putString("message", message);

					DialogFragment errorDialog = new ErrorDialog();
					errorDialog.setArguments(parameters);
					errorDialog.show(listener.activity.getFragmentManager(), "FailedEmail");
				}
			} else {
				// There was an error indicated by the JSON object that was returned, so report an HTTP error for the message
				dialog.dismiss();
				// Only the first element's "Error" code is reported.
				AppUtils.createHttpErrorDialog(array.getJSONObject(0).getInt("Error"), listener.activity).show(listener.activity.getFragmentManager(), "Error");
			}
		} catch (JSONException e) {
			dialog.dismiss();
			AppUtils.createExceptionDialog(ExceptionType.JSONException, listener.activity).show(listener.activity.getFragmentManager(), "Error");
		} catch (ArrayIndexOutOfBoundsException e) {
			dialog.dismiss();
			AppUtils.createExceptionDialog(ExceptionType.ArrayIndexOutOfBoundsException, listener.activity).show(listener.activity.getFragmentManager(), "Error");
		} catch (NullPointerException e) {
			dialog.dismiss();
			AppUtils.createExceptionDialog(ExceptionType.NullPointerException, listener.activity).show(listener.activity.getFragmentManager(), "Error");
		}
	}
}
