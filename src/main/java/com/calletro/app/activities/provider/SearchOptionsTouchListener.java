/*
 * Opens ProviderUpdateSearchOptionsActivity when a touch on the view is released. It passes along
 * the provider, specialist and results models under the same keys the other screens here use.
 */
package com.calletro.app.activities.provider;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.calletro.app.R;

class SearchOptionsTouchListener implements View.OnTouchListener {
	final ProviderLocationResultsActivity activity;

	SearchOptionsTouchListener(
			ProviderLocationResultsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Intent intent = new Intent(activity,
					ProviderUpdateSearchOptionsActivity.class);
			intent.putExtra("ProviderModel", activity.providerModel);
			intent.putExtra("SpecialistModel", activity.specialistModel);
			intent.putExtra("ProviderResultsModel", activity.resultsModel);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.holdposition,
					R.anim.slidedown);
		}
		// Returning true for every event consumes it, including the down and move events that
		// start nothing here.
		return true;
	}
}
