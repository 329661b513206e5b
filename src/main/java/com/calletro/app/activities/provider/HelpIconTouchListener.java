/*
 * Opens the provider type help screen, with the current provider model, when a touch on the
 * location activity's section header is released over the header's right-hand drawable. Every
 * touch is consumed.
 */
package com.calletro.app.activities.provider;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class HelpIconTouchListener implements View.OnTouchListener {

	private final ProviderByLocationActivity activity;

	HelpIconTouchListener(final ProviderByLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Index 2 of getCompoundDrawables is the right drawable. The hit zone starts at the
		// header's right edge, minus the drawable's width, minus a further 20 pixels.
		if ((event.getAction() == MotionEvent.ACTION_UP) && (event.getRawX() >= (activity.sectionHeaderText.getRight() - activity.sectionHeaderText.getCompoundDrawables()[2].getBounds().width() - 20))) {
			// Launch help screen when icon is tapped
			final Intent intent = new Intent(activity, ProviderTypeHelpLocationActivity.class);
			intent.putExtra("ProviderModel", activity.providerModel);
			activity.startActivity(intent);
		}

		return true;
	}
}
