/*
 * Handles the Done or Enter action on the identification screen by gating
 * activity.checkCredentials behind three checks in order. Identification must be valid and
 * complete, a network must be available, and for the TYA plan only, young-adult info must be
 * valid. Failing the first check shows a validation dialog, and failing the network check shows a
 * connection dialog.
 */
package com.calletro.app.activities.payment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.dialogs.ConnectionDialog;
import com.calletro.app.dialogs.InformationDialog;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.MembershipType;

class IdentificationEditorActionListener implements TextView.OnEditorActionListener {

	final PaymentIdentificationActivity activity;
	IdentificationEditorActionListener(PaymentIdentificationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Fires on a hardware Enter key event or the keyboard Done action; anything else goes
		// straight to return false.
		if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
			
			if (activity.session.hasValidIdentification() && activity.session.hasCompleteIdentification()){ 
				// Network is checked only after the fields pass, so a validation problem is
				// reported before a connection problem.
				if(AppUtils.isNetworkAvailable(activity)){
					
					// The plan name is upper-cased before comparing with MembershipType.TYA. For
					// that type, young-adult info must also be valid; if it is not, nothing
					// happens and no dialog is shown.
					if(activity.model.getPlanName().toUpperCase().equals(MembershipType.TYA.name())) {
						if(activity.session.hasValidYoungAdultInfo()){
							activity.checkCredentials();
						}
					}
					else {
						// Every plan other than TYA goes straight to the credentials check.
						activity.checkCredentials();
					}
				}
				else{
					Bundle arguments = new Bundle();
					arguments.putString("title", activity.getResources().getString(R.string.connection_message_title_text));
					arguments.putString("message", activity.getResources().getString(R.string.connection_message_message_text));
					DialogFragment connectionDialog = new ConnectionDialog();
					connectionDialog.setArguments(arguments);
					connectionDialog.show(activity.getFragmentManager(), "Connection");
				}
			}
			else {
				Bundle arguments = new Bundle();
				arguments.putString("title", activity.getResources().getString(R.string.validation_dialog_title_text));
				arguments.putString("message", activity.getResources().getString(R.string.validation_dialog_message_text));
				DialogFragment infoDialog = new InformationDialog();
				infoDialog.setArguments(arguments);
				infoDialog.show(activity.getFragmentManager(), "Validation");
			}
		}
		
		// Returning false leaves the editor action unconsumed in every case.
		return false;
	}

}
