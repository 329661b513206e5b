/*
 * On a click in its dialog, opens the payment amount screen with the identification screen's model
 * as the "Model" extra, using the same slide transition as the other forward steps.
 */
package com.calletro.app.activities.payment;

import android.content.DialogInterface;
import android.content.Intent;

import com.calletro.app.R;

class PaymentAmountDialogClickListener implements DialogInterface.OnClickListener {

	final PaymentIdentificationActivity activity;
	
	PaymentAmountDialogClickListener(PaymentIdentificationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent paymentAmountActivity = new Intent(activity.getApplicationContext(), PaymentAmountActivity.class);
		paymentAmountActivity.putExtra("Model", activity.model);	
		activity.startActivity(paymentAmountActivity);
		activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
	}
	
	
}
