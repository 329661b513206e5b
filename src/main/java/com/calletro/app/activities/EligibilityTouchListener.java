/*
 * Opens EligibilityCheckActivity with the slide-left animation pair when a finger lifts from the
 * home screen's eligibility area.
 */
package com.calletro.app.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;

class EligibilityTouchListener implements View.OnTouchListener
{
	final HomeScreenActivity activity;
	
	EligibilityTouchListener(HomeScreenActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			Intent eligibilityIntent = new Intent(v.getContext(), EligibilityCheckActivity.class);
			this.activity.startActivity(eligibilityIntent);
			this.activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
		}
		// Returning true for ACTION_DOWN as well keeps the rest of the gesture coming to this
		// view, which is what lets ACTION_UP arrive.
		return true;
	}

}
