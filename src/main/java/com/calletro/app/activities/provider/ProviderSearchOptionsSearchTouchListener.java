/*
 * On a finger lift, starts the activity's location-code load through loadProviderLocCodes when a
 * network is available. Otherwise it shows a ConnectionDialog tagged "Connection", with the
 * connection title and message strings as arguments.
 */
package com.calletro.app.activities.provider;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.dialogs.ConnectionDialog;
import com.calletro.app.util.AppUtils;

class ProviderSearchOptionsSearchTouchListener implements View.OnTouchListener {

    ProviderSearchOptionsSearchTouchListener(ProviderSearchOptionsActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_UP)  {
            // Without a network no request is attempted, and the dialog is the only response.
            if(AppUtils.isNetworkAvailable(activity)) {
                activity.loadProviderLocCodes();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("title",
                        activity.getResources().getString(R.string.connection_message_title_text));
                bundle.putString("message",
                        activity.getResources().getString(R.string.connection_message_message_text));
                DialogFragment connectionDialog = new ConnectionDialog();
                connectionDialog.setArguments(bundle);
                connectionDialog.show(activity.getFragmentManager(), "Connection");
            }
        }
        // Returning true for every event consumes the gesture, so no other touch or click handling
        // on the view runs for it.
        return true;
    }
    //fields
    final ProviderSearchOptionsActivity activity;
}
