/*
 * Returns to the home screen when its dialog button is clicked. CLEAR_TOP clears the activities
 * above an existing home instance, and then the dialog is dismissed.
 */
package com.calletro.app.activities.payment;

import android.content.DialogInterface;
import android.content.Intent;

import com.calletro.app.R;
import com.calletro.app.activities.HomeScreenActivity;

class HomeScreenDialogClickListener implements DialogInterface.OnClickListener {

	final PaymentIdentificationActivity activity;
	
	HomeScreenDialogClickListener(PaymentIdentificationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent homescreenActivity = new Intent(activity.getApplicationContext(), HomeScreenActivity.class);
		homescreenActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		homescreenActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(homescreenActivity);
		// Slide-up animation for the home screen while the current one holds its position.
		activity.overridePendingTransition(R.anim.slideup, R.anim.holdposition);
		dialog.dismiss();
	}

}
