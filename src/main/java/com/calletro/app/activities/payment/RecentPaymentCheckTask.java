/*
 * Checks for a recent payment on the chosen plan before the amount step. A normal response shows a
 * recent-payment dialog describing the last transaction, whose listeners come from the activity.
 * An "Error" of HTTP 404 goes straight to the amount screen with the model, and any other error
 * code shows an HTTP error dialog. The progress dialog is dismissed first in both branches, and
 * again in the JSON and null handlers.
 */
package com.calletro.app.activities.payment;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.calletro.app.R;
import com.calletro.app.dialogs.PaymentRecentPaymentDialog;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

class RecentPaymentCheckTask extends JsonRequestTask {

	final PaymentIdentificationActivity activity;
	final ProgressDialog dialog;

	RecentPaymentCheckTask(PaymentIdentificationActivity activity,
			ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onPostExecute(JSONArray result) {
		onJsonResult(result);
	}

	@Override
	public void onJsonResult(JSONArray result) {

		try {

			if (!result.getJSONObject(0).has("Error")) {
				dialog.dismiss();
				String transactionDate = result.getJSONObject(0)
						.get("TransactionDate").toString();

				// The date is parsed leniently with M/dd/yyyy, then rebuilt from Calendar without
				// zero padding; Calendar.MONTH counts from 0, hence the + 1, so month index 2
				// prints as 3.
				Date actualDate = (new SimpleDateFormat("M/dd/yyyy"))
						.parse(transactionDate);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(actualDate);

				String date = String.format("%s/%s/%s",
						calendar.get(Calendar.MONTH) + 1,
						calendar.get(Calendar.DATE),
						calendar.get(Calendar.YEAR));

				String amount = result.getJSONObject(0).get("Payment")
						.toString();
				// Every field read here must be present; a missing key lands in the JSONException
				// handler.
				String confirmNumber = result.getJSONObject(0)
						.get("ConfirmNumber").toString();

				String cardDisplayName = result.getJSONObject(0)
						.get("CardDisplayName").toString();
				String last4CC = result.getJSONObject(0).get("Last4CC")
						.toString();
				// last4CC is the text of the value, so a JSON null arrives as the string "null"
				// and is shown as empty.
				String message = String
						.format("A payment was recently made for this program.\n\nTRICARE Program: %s\nCard Type: %s\nLast 4 Card Number: %s\nDate: %s\nAmount of $%s\nConfirmation Number: %s\n\nIf you would like to continue select Proceed otherwise select Cancel",
								activity.model.getPlanName(),
								cardDisplayName, (last4CC.equals("null") ? ""
										: last4CC), date, amount, confirmNumber);

				Bundle arguments = new Bundle();
				arguments
						.putString(
								"title",
								activity.getResources()
										.getString(
												R.string.payment_recent_payment_title_text));
				arguments.putString("message", message);
				PaymentRecentPaymentDialog recentPaymentDialog = new PaymentRecentPaymentDialog();
				// Proceed (positive) continues to the amount screen and Cancel (negative) goes
				// home; both listeners are owned by the activity.
				recentPaymentDialog.setListeners(activity.positiveClickListener,
						activity.negativeClickListener);
				recentPaymentDialog.setArguments(arguments);
				recentPaymentDialog.show(activity.getFragmentManager(),
						"RecentPayment");

			} else {
				dialog.dismiss();
				// getInt reads the Error value as an HTTP status code for the comparison below.
				int errorCode = result.getJSONObject(0).getInt("Error");

				// A 404 is treated as no recent payment, so the user moves on to the amount screen
				// without a dialog.
				if (errorCode == HttpURLConnection.HTTP_NOT_FOUND) {
					Intent paymentAmountActivity = new Intent(
							activity.getApplicationContext(),
							PaymentAmountActivity.class);
					paymentAmountActivity.putExtra("Model", activity.model);
					activity.startActivity(paymentAmountActivity);
					activity.overridePendingTransition(R.anim.slideleftout,
							R.anim.sliderleftin);
				} else {
					DialogFragment paymentErrorDialog = AppUtils
							.createHttpErrorDialog(errorCode, activity);
					paymentErrorDialog
							.show(activity.getFragmentManager(), "Error");
				}
			}

		} catch (JSONException exception) {
			// An empty array throws before either branch has dismissed the progress dialog.
			dialog.dismiss();
			DialogFragment exceptionDialog = AppUtils.createExceptionDialog(
					ExceptionType.JSONException, activity);
			exceptionDialog.show(activity.getFragmentManager(), "jsonError");
		} catch (ParseException parseException) {
			// No dismiss is needed here: a ParseException can only come from the date parse, after
			// the progress dialog was already dismissed.
			DialogFragment exceptionDialog = AppUtils.createExceptionDialog(
					ExceptionType.ParseException, activity);
			exceptionDialog.show(activity.getFragmentManager(), "parseError");
		} catch (NullPointerException exception) {
			// A request that failed gives a null result.
			dialog.dismiss();
			AppUtils.createExceptionDialog(ExceptionType.NullPointerException, activity).show(activity.getFragmentManager(), "Error");
		}

	}

}
