/*
 * Shows an information dialog with the ID help text when a finger lifts over the right-hand
 * drawable of the ID help view.
 */
package com.calletro.app.activities.payment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.dialogs.InformationDialog;

class TricareIdHelpTouchListener implements View.OnTouchListener {

	final PaymentIdentificationActivity activity;
	
	TricareIdHelpTouchListener(PaymentIdentificationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP){
			// Index 2 of the compound drawables is the right one; the hit area is exactly its
			// width, with no extra margin.
			if (event.getRawX() >= (activity.tricareIdHelp.getRight() - activity.tricareIdHelp.getCompoundDrawables()[2].getBounds().width()))
	        {              
				//Show Tricare ID help
				Bundle arguments = new Bundle();
				arguments.putString("title", "TRICARE ID");
				arguments.putString("message", activity.getResources().getString(R.string.tricare_id_help_text));
				InformationDialog informationDialog = new InformationDialog();
				informationDialog.setArguments(arguments);
				informationDialog.show(activity.getFragmentManager(), "TricareId");
	        }
		}
		
		// Returning true consumes every touch on this view, not only those on the drawable.
		return true;
	}
	
}
