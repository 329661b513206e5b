/*
 * Opens the PCM search options screen when a touch on the watched view is released, and passes the
 * provider, specialist and results models along.
 */
package com.calletro.app.activities.provider;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.calletro.app.R;

/**
 * Listens for a touch of the Change Search Options Touch 
 */
class PcmSearchOptionsTouchListener implements View.OnTouchListener {
	
	private final ProviderLocationResultPcmActivity activity;	
	
	PcmSearchOptionsTouchListener(ProviderLocationResultPcmActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only ACTION_UP starts the screen, so one tap opens it once instead of on both press and
		// release.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Transition to the PCM Search Options
			Intent intent = new Intent(activity,ProviderUpdatePcmSearchOptionsActivity.class);
			intent.putExtra("ProviderModel", activity.providerModel);
			intent.putExtra("SpecialistModel", activity.specialistModel);
			intent.putExtra("ProviderResultsModel", activity.resultsModel);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.holdposition, R.anim.slidedown);
		}
		// Returning true for every event consumes the whole touch stream, including ACTION_DOWN,
		// so the view's own click handling does not run.
		return true;
	}
}
