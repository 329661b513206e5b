/*
 * Touch handler for the home screen's privacy area that starts PrivacyActActivity on ACTION_UP
 * with the slide-left animations. Because it returns true for every event, including ACTION_DOWN,
 * the view keeps getting the gesture.
 */
package com.calletro.app.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.calletro.app.R;

class PrivacyTouchListener implements View.OnTouchListener
{
	final HomeScreenActivity activity;
	
	PrivacyTouchListener(HomeScreenActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			Intent privacyActIntent = new Intent(v.getContext(), PrivacyActActivity.class);
			this.activity.startActivity(privacyActIntent);
			this.activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
		}
		return true;
	}
}
