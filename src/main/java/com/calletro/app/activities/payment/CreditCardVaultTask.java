/*
 * Handles the response of the card tokenizing request and updates the card-entry screen from it.
 * The JSON array is checked in three steps. An "Error" on the first object shows an HTTP error
 * dialog. Otherwise any object with an ErrorCode other than "0" shows an error dialog and blocks
 * the token step. Only when no such code was found is each TemporaryToken stored in the model,
 * used to pick the card type, and written into the card-number field. Each outcome, including the
 * caught exceptions, dismisses the progress dialog passed in.
 */
package com.calletro.app.activities.payment;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.calletro.app.R;
import com.calletro.app.dialogs.ErrorDialog;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.token.TokenFetchTask;

import org.json.JSONArray;
import org.json.JSONException;

class CreditCardVaultTask extends TokenFetchTask {

	/**
	 * The screen whose model, card type spinner and card-number field the response updates.
	 */
	final PaymentCreditCardInfoActivity activity;
	/**
	 * Progress dialog left showing while the request runs; each outcome here dismisses it.
	 */
	final ProgressDialog dialog;

	CreditCardVaultTask(PaymentCreditCardInfoActivity activity,
			ProgressDialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	protected void onPostExecute(JSONArray result) {
		// A null result fails on getJSONObject and is handled as a NullPointerException.
		onJsonResult(result);
	}

	@Override
	protected void onJsonResult(JSONArray result) {
		try {

			// A first object with an "Error" key shows the HTTP error dialog for its code. An empty
			// array makes getJSONObject throw JSONException.
			if (!result.getJSONObject(0).has("Error")) {
				// Set by any non-zero ErrorCode; it makes the whole response skip the token step,
				// even if a TemporaryToken is present.
				boolean vaultErrorFound = false;

				for (int j = 0; j < result.length(); j++) {
					if (result.getJSONObject(j).has("ErrorCode")) {
						if (!result.getJSONObject(j).get("ErrorCode")
								.equals("0")) {
							// Code "5030" gets the invalid card number dialog; every other
							// non-zero code gets the generic process-error dialog, under the same
							// "VaultError" tag.
							if (result.getJSONObject(j).get("ErrorCode")
									.equals("5030")) {
								// Bad Credit Card Number
								vaultErrorFound = true;
								dialog.dismiss();
								Bundle errorArguments = new Bundle();
								errorArguments
										.putString(
												"title",
												activity.getResources()
														.getString(
																R.string.invalid_credit_card_number_title_text));
								errorArguments
										.putString(
												"message",
												activity.getResources()
														.getString(
																R.string.invalid_credit_card_number_message_text));
								DialogFragment creditCardErrorDialog = new ErrorDialog();
								creditCardErrorDialog
										.setArguments(errorArguments);
								creditCardErrorDialog.show(
										activity.getFragmentManager(),
										"VaultError");
							} else {
								vaultErrorFound = true;
								dialog.dismiss();
								Bundle errorArguments = new Bundle();
								errorArguments
										.putString(
												"title",
												activity.getResources()
														.getString(
																R.string.process_error_default_title_text));
								errorArguments
										.putString(
												"message",
												activity.getResources()
														.getString(
																R.string.process_error_default_message_text));
								DialogFragment processErrorDialog = new ErrorDialog();
								processErrorDialog.setArguments(errorArguments);
								processErrorDialog.show(
										activity.getFragmentManager(),
										"VaultError");
							}
						}
					}
				}

				if (!vaultErrorFound) {
					for (int i = 0; i < result.length(); i++) {
						// Each object holding a TemporaryToken is applied in turn, so with several
						// the last one is what stays in the model and the field.
						if (result.getJSONObject(i).has("TemporaryToken")) {
							dialog.dismiss();
							String creditCardToken = result.getJSONObject(i)
									.get("TemporaryToken").toString();
							activity.model.setCardToken(creditCardToken);
							
							// Select the card type from the first digit of the entered number
							String cardNumber = activity.cardNumberField.getText().toString();
							// Example: a number starting with '5' or '2' selects position 1, '6'
							// selects 2, and '4' or any other first character selects 0.
							switch (cardNumber.charAt(0)) {
			                case '4':
			                	activity.cardTypeSpinner.setSelection(0);
			                    break;
			                case '5':
			                case '2':
			                	activity.cardTypeSpinner.setSelection(1);
			                    break;
			                case '6':
			                	activity.cardTypeSpinner.setSelection(2);
			                    break;
			                default:
			                	activity.cardTypeSpinner.setSelection(0);
			                    break;
			                }

							// This runs after the first digit was read; writing the token first
							// would pick the card type from the token. With the token on screen, a
							// later focus loss finds field and stored token equal and does not
							// resubmit.
							activity.cardNumberField.setText(creditCardToken);
						}
					}
				}
			} else {
				dialog.dismiss();
				DialogFragment errorDialog = AppUtils
						.createHttpErrorDialog(result.getJSONObject(0)
								.getInt("Error"), activity);
				errorDialog.show(activity.getFragmentManager(), "Error");
			}
		} catch (JSONException e) {
			dialog.dismiss();
			DialogFragment exceptionDialog = AppUtils.createExceptionDialog(
					ExceptionType.JSONException, activity);
			exceptionDialog.show(activity.getFragmentManager(), "Error");
		} catch (ArrayIndexOutOfBoundsException e) {
			dialog.dismiss();
			DialogFragment exceptionDialog = AppUtils.createExceptionDialog(
					ExceptionType.ArrayIndexOutOfBoundsException, activity);
			exceptionDialog.show(activity.getFragmentManager(), "Error");
		} catch (NullPointerException e) {
			dialog.dismiss();
			DialogFragment exceptionDialog = AppUtils.createExceptionDialog(
					ExceptionType.NullPointerException, activity);
			exceptionDialog.show(activity.getFragmentManager(), "Error");
		}
	}
}
