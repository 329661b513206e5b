package com.calletro.app.activities.payment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calletro.app.dialogs.EmailDialog;

/**
 * On Enter or Done, asks the user to confirm the receipt address before anything is sent.
 */
class EmailEditorActionListener implements TextView.OnEditorActionListener {
	// Constructor
	final PaymentConfirmationActivity activity;
    EmailEditorActionListener(PaymentConfirmationActivity activity) {
		this.activity = activity;
	}

    // Called when the user presses the "Done" button in the keyboard for the e-mail text field
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE))) {
        	// Show a confirmation dialog for the sending of the e-mail receipt
        	Bundle parameters = new Bundle();
    		String title = "Email receipt";
    		// The address is shown exactly as typed.
    		String message = String.format("Your receipt will be emailed to %s", activity.emailAddressField.getText());
    		parameters.putString("title", title);
    		parameters.putString("message", message);

    		// Replaces any earlier dialog stored in emailDialog. It is not cancelable, so only the
    		// two buttons close it.
    		activity.emailDialog = new EmailDialog();
    		activity.emailDialog.setListeners(activity.positiveClickListener, activity.negativeClickListener);
    		activity.emailDialog.setArguments(parameters);
    		activity.emailDialog.setCancelable(false);
        	activity.emailDialog.show(activity.getFragmentManager(), "EditEmail");
        }
        return false;
    }
}
