package com.calletro.app.activities.eligibility;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

/**
 * Opens a map app at the first session's address.
 */
class MapTouchListener implements View.OnTouchListener
{
	final EligibilityResultsActivity activity;
	
	MapTouchListener(EligibilityResultsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// The query reads the first session's address1, city and state, so the model needs at
		// least one session. Example: "12 Main St", "Springfield", "IL" gives
		// "geo:0,0?q=12%20Main%20St,+Springfield+IL". Each part is encoded, so a # or & in it
		// stays in the query.
		if (event.getAction() == MotionEvent.ACTION_UP) 
		{				
			//build map query from the encoded address fields
			String uri = String.format("geo:0,0?q=%s,+%s+%s", Uri.encode(activity.model.getPcms().get(0).getAddress1()), Uri.encode(activity.model.getPcms().get(0).getCity()), Uri.encode(activity.model.getPcms().get(0).getState()));
						
			//set intent and pass uri string previously set above
			Intent intent = new Intent( android.content.Intent.ACTION_VIEW, Uri.parse(uri));
			
			//see if a map application is available on phone
			PackageManager pm = activity.getPackageManager(); 
			// Without a handler, startActivity would throw.
			boolean appAvailable = pm.queryIntentActivities(intent, 0 ).size() > 0;
					
			//if available on phone, start it
			if(appAvailable)
			{
				activity.startActivity(intent);
			}
		}
		
		// Returning true keeps the touch so ACTION_UP arrives.
		return true;
	}
}
