/*
 * Decides what confirming the birth date field does. A hardware Enter key or the keyboard's Done
 * action consults the session's first name, TRICARE ID and birth date checks. If they pass, it
 * calls the activity's submitEligibilityCheck when a network is available and shows a connection
 * dialog when not. If any check fails, it shows a validation dialog.
 */
package com.calletro.app.activities.eligibility;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.dialogs.ConnectionDialog;
import com.calletro.app.dialogs.InformationDialog;
import com.calletro.app.util.AppUtils;

class EligibilityCheckEditorListener implements TextView.OnEditorActionListener
{
    final EligibilityCheckActivity activity;

    EligibilityCheckEditorListener(EligibilityCheckActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent)
    {
        // keyEvent is null for keyboard actions such as Done, so it is tested before use. Any
        // other action id, such as Next, falls through to return false with no dialog.
        if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE)
        {
            // All three checks must pass; a single failure shows one generic validation message,
            // not which field failed.
            if(activity.session.isFirstNameValid() && activity.session.isTricareIdValid() && activity.session.isBirthDateValid())
            {
                //Handle the eligibility route
                try
                {
                    //First check if the device is connected to the network
                    if(AppUtils.isNetworkAvailable(activity))
                    {
                        activity.submitEligibilityCheck();
                    }
                    else
                    {
                        //Show connection error dialog
                        Bundle connectionBundle = new Bundle();
                        connectionBundle.putString("title", activity.getResources().getString(R.string.connection_message_title_text));
                        connectionBundle.putString("message", activity.getResources().getString(R.string.connection_message_message_text));

                        //Device is not connected, show an appropriate message
                        DialogFragment connectionFragment = new ConnectionDialog();
                        connectionFragment.setArguments(connectionBundle);
                        connectionFragment.show(activity.getFragmentManager(), "Connection");
                    }
                }
                catch(Exception ex)
                {
                    // Exceptions from the network check or submission are logged at info level and
                    // not rethrown.
                    Log.i("", ex.getMessage(), ex);
                }
            }
            else
            {
                //Show validation error dialog
                Bundle validationBundle = new Bundle();
                validationBundle.putString("title", activity.getResources().getString(R.string.validation_dialog_title_text));
                validationBundle.putString("message", activity.getResources().getString(R.string.validation_dialog_message_text));

                InformationDialog validationFragment = new InformationDialog();
                validationFragment.setArguments(validationBundle);
                validationFragment.show(activity.getFragmentManager(), "Validation");
            }
        }

        // Returning false leaves the action unconsumed, so the system's default handling, such as
        // closing the keyboard on Done, still runs.
        return false;
    }
}
