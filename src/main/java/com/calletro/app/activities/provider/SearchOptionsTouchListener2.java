/*
 * Opens the provider search options screen with the current provider model, using a slide-left
 * transition, when a touch is released. It returns true for every event, so down and move events
 * are consumed too.
 */
package com.calletro.app.activities.provider;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.calletro.app.R;

class SearchOptionsTouchListener2 implements android.view.View.OnTouchListener {

	private final ProviderByLocationActivity activity;

	SearchOptionsTouchListener2(final ProviderByLocationActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			final Intent intent = new Intent(activity, ProviderSearchOptionsActivity.class);
			intent.putExtra("ProviderModel", activity.providerModel);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
		}

		return true;
	}
}
