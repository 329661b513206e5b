/*
 * Finishes the billing-address step. On Enter or Done, and only when the session reports name,
 * address, city and zip as valid, it copies the billing fields into the shared model and opens the
 * payment summary with that model. Any exception on the way shows a generic error dialog instead.
 */
package com.calletro.app.activities.payment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;

// Handler for when a text field "Done" button is pressed
class PaymentBillingEditorActionListener implements TextView.OnEditorActionListener {
	final PaymentBillingAddressActivity activity;

	PaymentBillingEditorActionListener(PaymentBillingAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Short-circuit evaluation means the four session checks run only once the key or action
		// matches; if any check fails, the key press does nothing.
		if (((event != null &&	(event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) &&
        	activity.session.isNameValid() && activity.session.isAddressValid() && activity.session.isCityValid() && activity.session.isZipValid()) {
			try {
				// Name, address and city are encrypted with the same IV. State and zip are
				// stored as plain text, and the country is always "US".
				String iv = activity.encryptionService.getSecret();
				String name = activity.encryptionService.encrypt(activity.nameField.getText().toString(), iv);
				String address = activity.encryptionService.encrypt(activity.addressField.getText().toString(), iv);
				String city = activity.encryptionService.encrypt(activity.cityField.getText().toString(), iv);
				String state = activity.stateSpinner.getSelectedItem().toString();
				String zip = activity.zipCode.getText().toString();

				// The setters run before putExtra, so the summary screen receives these values;
				// PaymentSummaryActivity decrypts name, address and city with the same secret.
				activity.model.setCardholderName(name);
				activity.model.setBillingAddress(address);
				activity.model.setBillingCity(city);
				activity.model.setBillingState(state);
				activity.model.setBillingCountry("US");
				activity.model.setBillingZip(zip);

				// Move to next activity
				Intent intent = new Intent(activity.getApplicationContext(), PaymentSummaryActivity.class);
				intent.putExtra("Model", activity.model);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
			} catch (Exception e) {
				// No navigation happens here, and the current screen stays open; setters that ran
				// before the failure keep their new values in the model.
				AppUtils.createExceptionDialog(ExceptionType.Exception, activity).show(activity.getFragmentManager(), "Error");
			}
        }
        return false;
    }
}
