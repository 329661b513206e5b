package com.calletro.app.activities.provider;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

class MapDirectionsTouchListener implements View.OnTouchListener {
	final ProviderDetailsActivity activity;
	
	MapDirectionsTouchListener(final ProviderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {        
        if(event.getAction() == MotionEvent.ACTION_UP) {
        	boolean isAvail = false;
        	// The address is encoded whole for the query, so a '#' or '&' in it stays part of it. The
        	// 0,0 position asks the maps app to search by address instead of a fixed point.
        	Uri uri = Uri.parse(String.format("geo:0,0?q=%s", Uri.encode(this.activity.addressText.getText().toString())));
        	Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
        	// The map opens only if some app handles the geo URI.
        	isAvail = (this.activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0);
        	if (isAvail)
        		this.activity.startActivity(intent);
        }
        return true;
	} 
}
