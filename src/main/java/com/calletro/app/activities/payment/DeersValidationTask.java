/*
 * Handles the eligibility check for the identification screen. A response whose first object has
 * no "Error" is read for IsValid and ExceptionCode. ExceptionCode 3 shows an active-duty
 * information dialog, and an invalid account shows a credentials error. A valid one encrypts the
 * entered ID and date of birth, stores them with the patient fields in the model, and calls
 * fetchLastPayment. On that valid path the progress dialog is not dismissed here but handed on;
 * every other outcome dismisses it.
 */
package com.calletro.app.activities.payment;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.calletro.app.R;
import com.calletro.app.dialogs.ErrorDialog;
import com.calletro.app.dialogs.InformationDialog;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import org.json.JSONArray;
import org.json.JSONException;

class DeersValidationTask extends JsonRequestTask {

	final PaymentIdentificationActivity activity;
	final ProgressDialog dialog;
	DeersValidationTask(PaymentIdentificationActivity activity, ProgressDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	protected void onPostExecute(JSONArray result) {
		onJsonResult(result);
	}

	@Override
	protected void onJsonResult(JSONArray result) {

		try {

			if (!result.getJSONObject(0).has("Error")) {
				boolean deersAccountValid = false;

				// Upper-casing the text makes the check case-insensitive: a JSON boolean true or
				// the strings "true" and "True" all count as valid. IsValid is read before
				// ExceptionCode, so a missing IsValid throws JSONException even in the active-duty
				// case.
				deersAccountValid = result.getJSONObject(0).get("IsValid")
						.toString().toUpperCase().equals("TRUE");

				// The comparison is against the boxed Integer 3, so ExceptionCode must come back
				// as that integer to select the active-duty dialog.
				if (!result.getJSONObject(0).get("ExceptionCode").equals(3)) {
					DialogFragment deersDialog;
					if (deersAccountValid) {
						
						String encryptedTricare = "";
						String encryptedDOB = "";

						// Both fields use the same IV. If either encrypt call throws, the value
						// not yet produced stays empty and the flow continues.
						String iv = activity.encryptionService.getSecret();
						try {
							encryptedTricare = activity.encryptionService.encrypt(activity.tricareIdField.getText().toString(), iv);
							encryptedDOB = activity.encryptionService.encrypt(activity.dateOfBirthField.getText().toString(), iv);
						} catch (Exception e) {
						}
						
						activity.model.setTricareId(encryptedTricare);
						activity.model.setDateOfBirth(encryptedDOB);
						// PatientID, HCDPCode and sponsorSSN must all be present; a missing key
						// throws JSONException after the encrypted values were already set on the
						// model.
						activity.model.setPatientId(result.getJSONObject(0)
								.get("PatientID").toString());
						activity.model.setHcdpCode(!result.getJSONObject(0)
								.get("HCDPCode").toString().equals("") ? result
								.getJSONObject(0).get("HCDPCode").toString()
								: "");
						activity.model.setSponsorSsn(result.getJSONObject(0)
								.get("sponsorSSN").toString());
						// The progress dialog stays showing and is passed on for the next request.
						activity.fetchLastPayment(dialog);

					} else {

						dialog.dismiss();
						/* Handle errors */
						Bundle arguments = new Bundle();
						arguments
								.putString(
										"title",
										activity.getResources()
												.getString(
														R.string.invalid_deers_credentials_title_text));
						arguments
								.putString(
										"message",
										activity.getResources()
												.getString(
														R.string.invalid_deers_credentials_message_text));
						deersDialog = new ErrorDialog();
						deersDialog.setArguments(arguments);
						deersDialog.show(activity.getFragmentManager(),
								"Credentials");
					}
				} else {
					dialog.dismiss();
					Bundle arguments = new Bundle();
					arguments
							.putString(
									"title",
									activity.getResources()
											.getString(
													R.string.payment_active_duty_error_message_title_text));
					arguments
							.putString(
									"message",
									activity.getResources()
											.getString(
													R.string.payment_active_duty_error_message_text));
					InformationDialog informationDialog = new InformationDialog();
					informationDialog.setArguments(arguments);
					informationDialog
							.show(activity.getFragmentManager(), "ActiveDuty");
				}
			} else {
				// An "Error" on the first object is read as an HTTP status and turned into the
				// matching error dialog.
				dialog.dismiss();
				DialogFragment deersErrorDialog = AppUtils
						.createHttpErrorDialog(result.getJSONObject(0).getInt(
								"Error"), activity);
				deersErrorDialog.show(activity.getFragmentManager(), "Error");
			}
		}

		catch (JSONException exception) {
			dialog.dismiss();
			DialogFragment exceptionDialog = AppUtils.createExceptionDialog(
					ExceptionType.JSONException, activity);
			exceptionDialog.show(activity.getFragmentManager(), "jsonError");
		}
		catch (NullPointerException exception) {
			// A request that failed gives a null result.
			dialog.dismiss();
			AppUtils.createExceptionDialog(ExceptionType.NullPointerException, activity).show(activity.getFragmentManager(), "Error");
		}
	}
}
