/*
 * Touch handler for the home screen's payment area: lifting the finger starts PaymentTypeActivity
 * and applies the slide-left animation pair. It consumes every event, ACTION_DOWN included, so the
 * view keeps receiving the gesture through to ACTION_UP.
 */
package com.calletro.app.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.activities.payment.PaymentTypeActivity;

class PaymentTouchListener implements View.OnTouchListener
{
	final HomeScreenActivity activity;
	
	PaymentTouchListener(HomeScreenActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			Intent paymentIntent = new Intent(v.getContext(), PaymentTypeActivity.class);
			this.activity.startActivity(paymentIntent);
			this.activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
		}
		return true;
	}
}
