/*
 * Handles the Done or Enter action on the card-entry screen. With valid, complete card info it
 * copies the expiration date, CVV and selected card type id into the shared model, then opens the
 * billing-address screen with that model as the "Model" extra; otherwise it shows a validation
 * dialog. The card number is not read here, so the model carries whatever card token was stored
 * earlier.
 */
package com.calletro.app.activities.payment;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.dialogs.InformationDialog;
import com.calletro.app.model.KeyValue;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;

class CreditCardEditorActionListener implements TextView.OnEditorActionListener {
	
	final PaymentCreditCardInfoActivity activity;

	CreditCardEditorActionListener(PaymentCreditCardInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Either a hardware Enter key event or the keyboard Done action triggers this; other
		// actions fall through to return false.
		if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
			
			if (activity.session.hasValidCardInfo() && activity.session.hasCompleteCardInfo()){
				try {
					Intent creditCardBillingActivity = new Intent(activity.getApplicationContext(), PaymentBillingAddressActivity.class);
					activity.model.setExpirationDate(activity.expDateField.getText().toString());
					activity.model.setCvv(activity.cvvField.getText().toString());
				
				// Spinner items are KeyValue objects, and the value of the selected one becomes
				// the card type id.
				KeyValue item = (KeyValue) activity.cardTypeSpinner.getSelectedItem();
				activity.model.setCardTypeId(item.getValue());
				creditCardBillingActivity.putExtra("Model", activity.model);
				activity.startActivity(creditCardBillingActivity);
				activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
				}
				catch(Exception ex){
					// Any exception in the block, whatever its kind, is reported with the
					// NullPointerException dialog type.
					DialogFragment exceptionDialog = AppUtils.createExceptionDialog(ExceptionType.NullPointerException, activity);
					exceptionDialog.show(activity.getFragmentManager(), "Error");
				}
				
			}
			else {
				Bundle arguments = new Bundle();
				arguments.putString("title", activity.getResources().getString(R.string.validation_dialog_title_text));
				arguments.putString("message", activity.getResources().getString(R.string.validation_dialog_message_text));
				DialogFragment infoDialog = new InformationDialog();
				infoDialog.setArguments(arguments);
				infoDialog.show(activity.getFragmentManager(), "Validation");
			}
		}
		
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}
}
