package com.calletro.app.activities.payment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calletro.app.R;

// Handler for when a list item is clicked
class PaymentAmountItemClickListener implements AdapterView.OnItemClickListener {
	final PaymentAmountActivity activity;

	PaymentAmountItemClickListener(PaymentAmountActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both the individual and family lists use this listener. Whatever the selected item's
	 * toString() returns becomes the payment amount.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		// Grab the amount selected by the user
		Object amount = parent.getItemAtPosition(position);

		// Build intent for going to next activity
		Intent intent = new Intent(activity.getApplicationContext(), PaymentCreditCardInfoActivity.class);
		// The shared model is changed in place before it is put into the intent.
		activity.model.setPaymentAmount(amount.toString());
		intent.putExtra("Model", activity.model);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
	}
}
