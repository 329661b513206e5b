/*
 * Opens the plan type description screen when a finger lifts over the right-hand drawable of the
 * header text.
 */
package com.calletro.app.activities.payment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class PaymentTypeHelpTouchListener implements View.OnTouchListener {

	final PaymentTypeActivity activity;
	
	PaymentTypeHelpTouchListener(PaymentTypeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP){
			// Index 2 of the compound drawables is the right one; the hit area begins 20 pixels
			// before that drawable's width, measured back from the header's right edge.
			if (event.getRawX() >= (activity.headerText.getRight() - activity.headerText.getCompoundDrawables()[2].getBounds().width() - 20))
	        {              
				//Open Payment Type Description activity
				Intent planTypeDescriptionActivity = new Intent(activity, PaymentPlanTypeDescriptionActivity.class);
				activity.startActivity(planTypeDescriptionActivity);
	        }
		}
		
		return true;
	}
	
}
