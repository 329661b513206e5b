/*
 * Touch handler for the home screen's provider area: when the finger lifts, ProviderFindActivity
 * starts with the slide-left animation pair. Every event is consumed, ACTION_DOWN included, so the
 * later ACTION_UP of the same gesture reaches this view.
 */
package com.calletro.app.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.activities.provider.ProviderFindActivity;

class ProviderTouchListener implements View.OnTouchListener
{
	final HomeScreenActivity activity;
	
	ProviderTouchListener(HomeScreenActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			Intent providerIntent = new Intent(v.getContext(), ProviderFindActivity.class);
			this.activity.startActivity(providerIntent);
			this.activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
		}
		return true;
	}
}
