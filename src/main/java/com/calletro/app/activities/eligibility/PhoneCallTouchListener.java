package com.calletro.app.activities.eligibility;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

/**
 * Opens the dialer for the displayed phone number.
 */
class PhoneCallTouchListener implements View.OnTouchListener
{
	final EligibilityResultsActivity activity;
	
	PhoneCallTouchListener(EligibilityResultsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			//build dialer uri from the displayed phone number
			String phoneStr = "tel:" + activity.pcmPhone.getText();			
			
			Uri callIntentUri = Uri.parse(phoneStr);
			// ACTION_DIAL only fills in the number, so the user still places the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, callIntentUri);
			
			//see if phone application available on phone
			PackageManager pm = activity.getPackageManager(); 
			// Without a matching app, startActivity would throw, so the touch then does nothing.
			boolean appAvailable = pm.queryIntentActivities(intent, 0).size() > 0;
			
			//if available on phone, open the dialer
			if(appAvailable)
			{
				activity.startActivity(intent);
			}
		}
		// Returning true consumes ACTION_DOWN, which is needed to receive ACTION_UP.
		return true;
	}
}
