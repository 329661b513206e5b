/*
 * Handles the payment submission response for the summary screen. From the first JSON object it
 * copies the confirmation number, response code, approval flag and payment date into the payment
 * model and dismisses the progress dialog. It then opens the confirmation screen when approved or
 * the confirmation-error screen otherwise, each with the model as the "Model" extra. An "Error" on
 * the first object shows an HTTP error dialog instead.
 */
package com.calletro.app.activities.payment;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.calletro.app.R;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

class PaymentResultTask extends JsonRequestTask {

	final PaymentSummaryActivity activity;
	final ProgressDialog dialog;
	PaymentResultTask(PaymentSummaryActivity activity, ProgressDialog dialog){

		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	protected void onPostExecute(JSONArray result) {

		onJsonResult(result);
	}

	@Override
	protected void onJsonResult(JSONArray result) {
		// A null result, from a request that failed, dismisses the progress dialog and shows the
		// NullPointerException dialog.
		if(result != null){
			try{

				
				if(!result.getJSONObject(0).has("Error"))
				{
					activity.paymentModel.setConfirmationNumber(result.getJSONObject(0).get("ConfirmNum").toString());
					// matches needs the whole trimmed text to equal "Approved", so any other
					// wording, such as added words, marks the payment as not approved.
					activity.paymentModel.setApproved(result.getJSONObject(0).get("ResponseCode").toString().trim().matches("Approved"));
					activity.paymentModel.setResponseCode(result.getJSONObject(0).get("ResponseCode").toString());
					// Parsing and then formatting with the same pattern normalises the date; for
					// example, a single-digit month 3 in the input comes out as 03.
					Date actualDate = (new SimpleDateFormat("MM/dd/yyyy")).parse(result.getJSONObject(0).get("PaymentDate").toString());
					
					activity.paymentModel.setPaymentDate((new SimpleDateFormat("MM/dd/yyyy")).format(actualDate));
					dialog.dismiss();

					if(activity.paymentModel.isApproved()){
						Intent confirmationActivity = new Intent(activity.getApplicationContext(),PaymentConfirmationActivity.class);
						confirmationActivity.putExtra("Model", activity.paymentModel);
						activity.startActivity(confirmationActivity);
						activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
					}
					else{
						Intent confirmationErrorActivity = new Intent(activity.getApplicationContext(),PaymentConfirmationErrorActivity.class);
						confirmationErrorActivity.putExtra("Model", activity.paymentModel);
						activity.startActivity(confirmationErrorActivity);
						activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
					}
				}
				else{
					dialog.dismiss();
					DialogFragment errorDialog = AppUtils.createHttpErrorDialog(result.getJSONObject(0).getInt("Error"), activity);
					errorDialog.show(activity.getFragmentManager(), "Error");
				}
			}
			catch (JSONException exception)
			{
				// JSON and date parse failures only close the progress dialog and write the
				// message to the log; no dialog is shown to the user.
				dialog.dismiss();
				Log.e("PaymentTypeActivity", exception.getMessage());

			} catch (ParseException parseException) {
				dialog.dismiss();
				Log.e("PaymentTypeActivity", parseException.getMessage());
			}
		}
		else{
			dialog.dismiss();
			AppUtils.createExceptionDialog(ExceptionType.NullPointerException, activity).show(activity.getFragmentManager(), "Error");
		}
	}
	
}
