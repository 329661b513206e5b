/*
 * Opens the provider list screen, passing the results activity's eligibility model as the "Model"
 * extra, when a touch on the view is released.
 */
package com.calletro.app.activities.eligibility;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class ProviderListTouchListener implements View.OnTouchListener
{
	final EligibilityResultsActivity activity;
	
	ProviderListTouchListener(EligibilityResultsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if (event.getAction() == MotionEvent.ACTION_UP) 
		{			
			Intent intent = new Intent(activity.getApplicationContext(), EligibilityProviderList.class);
			intent.putExtra("Model", activity.model);
			activity.startActivity(intent);				
		}
		
		// Returning true also consumes ACTION_DOWN. Without that, the later ACTION_UP would not
		// reach this listener.
		return true;
	}

}
