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
	public boolean onTouch(View _view, MotionEvent _event) {
		// Only the finger lift opens the options screen, so one tap starts one activity.
		if (_event.getAction() == MotionEvent.ACTION_UP) {
			// Transition to the PCM Search Options
			Intent _intent = new Intent(activity,ProviderUpdatePcmSearchOptionsActivity.class);
			_intent.putExtra("ProviderModel", activity.providerModel);
			_intent.putExtra("SpecialistModel", activity.specialistModel);
			_intent.putExtra("ProviderResultsModel", activity.resultsModel);
			activity.startActivity(_intent);
			activity.overridePendingTransition(R.anim.holdposition, R.anim.slidedown);
		}
		// Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
		// coming here. The view itself handles no click.
		return true;
	}
}
