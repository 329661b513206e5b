package com.calletro.app.activities.payment;

import android.view.View;

class CreditCardFocusChangeListener implements View.OnFocusChangeListener {

	final PaymentCreditCardInfoActivity activity;
	
	CreditCardFocusChangeListener(PaymentCreditCardInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On focus loss, submits the card only while the model's state is still empty, before a
		// token has been stored.
		if(!hasFocus){
			if(activity.model.getState().equals(""))
				activity.submitCard();
		}
		
	}
	
}
