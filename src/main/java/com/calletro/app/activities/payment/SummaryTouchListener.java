/*
 * Submits the payment when the touch on its view ends, if a network is available; otherwise it
 * shows a connection dialog instead.
 */
package com.calletro.app.activities.payment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.dialogs.ConnectionDialog;
import com.calletro.app.util.AppUtils;

class SummaryTouchListener implements View.OnTouchListener {

	final PaymentSummaryActivity activity;
	
	SummaryTouchListener(PaymentSummaryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP acts, so one tap submits once rather than on both press and release.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (AppUtils.isNetworkAvailable(activity)) {
				activity.submitPayment();
			} else {
				Bundle arguments = new Bundle();
				arguments
						.putString(
								"title",
								activity.getResources()
										.getString(
												R.string.connection_message_title_text));
				arguments
						.putString(
								"message",
								activity.getResources()
										.getString(
												R.string.connection_message_message_text));
				DialogFragment connectionDialog = new ConnectionDialog();
				connectionDialog.setArguments(arguments);
				connectionDialog.show(activity.getFragmentManager(),
						"Connection");
			}
		}

		// Returning false leaves the touch unconsumed, so the view still gets its own handling of
		// it.
		return false;
	}
	
}
