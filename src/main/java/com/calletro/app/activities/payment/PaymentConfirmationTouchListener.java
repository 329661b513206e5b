package com.calletro.app.activities.payment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Reveals the e-mail entry field in place of the receipt button.
 */
class PaymentConfirmationTouchListener implements View.OnTouchListener {
    // Constructor
	final PaymentConfirmationActivity activity;
    PaymentConfirmationTouchListener(PaymentConfirmationActivity activity) {
		this.activity = activity;
	}

    // Called when the user taps the e-mail receipt button
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        // Only the release is handled; other events fall through to the view. INVISIBLE keeps the
        // button's layout space.
        if (event.getAction() == MotionEvent.ACTION_UP) { // Process the button tap
        	// Open the container with the editable text field and hide the button
            activity.emailContainer.setVisibility(View.VISIBLE);
            activity.emailButton.setVisibility(View.INVISIBLE);
            result = true;
        }
        return result;
    }
}
