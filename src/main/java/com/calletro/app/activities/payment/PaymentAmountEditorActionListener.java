/*
 * Moves from the amount screen to the card-details screen when the amount field's keyboard action
 * fires. It stores the typed text as the payment amount on the shared model and passes that model
 * on in the intent.
 */
package com.calletro.app.activities.payment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calletro.app.R;

// Handler for when a text field "Done" button is pressed
class PaymentAmountEditorActionListener implements TextView.OnEditorActionListener {
	final PaymentAmountActivity activity;

	PaymentAmountEditorActionListener(PaymentAmountActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		// Fires for a hardware Enter key, when an event is present, or for the soft keyboard's
		// Done action; any other action does nothing here.
		if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
			// Advance to next page
			Intent intent = new Intent(activity.getApplicationContext(), PaymentCreditCardInfoActivity.class);
			// The amount is set before putExtra so the model placed in the intent carries it; the
			// text is stored exactly as typed, without parsing.
			activity.model.setPaymentAmount(textView.getText().toString());
			intent.putExtra("Model", activity.model);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
		}
		// Returning false leaves the action unconsumed, so the default editor handling still runs.
		return false;
	}
}
