package com.calletro.app.activities.payment;

import android.content.DialogInterface;

// Handler for when the user clicks the negative button (Cancel)
class EmailDismissListener implements DialogInterface.OnClickListener {
	final PaymentConfirmationActivity activity;

	EmailDismissListener(PaymentConfirmationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Cancel only closes the dialog; the e-mail field stays open with its text.
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
    	// Just dismiss the dialog
		dialogInterface.dismiss();
    }
}
