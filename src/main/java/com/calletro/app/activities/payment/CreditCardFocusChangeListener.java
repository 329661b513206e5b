package com.calletro.app.activities.payment;

import android.view.View;

class CreditCardFocusChangeListener implements View.OnFocusChangeListener {

	final PaymentCreditCardInfoActivity activity;
	
	CreditCardFocusChangeListener(PaymentCreditCardInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On focus loss, submits the card when the number on screen is not the one stored: after a
		// token is stored the field shows the token, and a number edited later is submitted again.
		if(!hasFocus){
			if(!activity.model.getCardToken().equals(activity.cardNumberField.getText().toString()))
				activity.submitCard();
		}
		
	}
	
}
