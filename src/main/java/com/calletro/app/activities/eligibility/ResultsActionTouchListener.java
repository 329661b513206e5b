/*
 * Starts loading provider details on the results activity when a touch on the view is released.
 */
package com.calletro.app.activities.eligibility;

import android.view.MotionEvent;
import android.view.View;

class ResultsActionTouchListener implements View.OnTouchListener
{
	final EligibilityResultsActivity activity;
	
	ResultsActionTouchListener(EligibilityResultsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			// Runs once per released touch and does nothing on any other action.
			activity.loadProviderDetails();			
		}
		
		return true;
	}
}
