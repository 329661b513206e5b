/*
 * On touch release, turns the phone text into a tel: URI and opens the dialer with it, but only if
 * some installed app can handle that intent; otherwise the touch does nothing.
 */
package com.calletro.app.activities.provider;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

class PhoneDialTouchListener implements View.OnTouchListener {
	final ProviderDetailsActivity activity;
	
	PhoneDialTouchListener(final ProviderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
        	boolean isAvail = false;
        	// Dashes from the displayed form are removed, so "123-456-7890" becomes
        	// "tel:1234567890".
        	Uri uri = Uri.parse(String.format("tel:%s", this.activity.phoneText.getText().toString().replace("-", "")));
        	Intent intent = new Intent(android.content.Intent.ACTION_DIAL, uri);
        	isAvail = (this.activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0);
        	if (isAvail)
        		this.activity.startActivity(intent);
        }
        return true;
	} 
}
