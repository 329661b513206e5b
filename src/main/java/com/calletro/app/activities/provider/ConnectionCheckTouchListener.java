package com.calletro.app.activities.provider;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.dialogs.ConnectionDialog;
import com.calletro.app.util.AppUtils;

/**
 * On touch listener that loads the provider location codes when the network
 * is available, and otherwise shows a connection dialog.
 */
class ConnectionCheckTouchListener implements View.OnTouchListener {

    /**
     * The enclosing update search options activity
     */
    final ProviderUpdateSearchOptionsActivity activity;

    /**
     * Constructs the touch listener object
     *
     * @param activity the enclosing update search options activity
     */
    ConnectionCheckTouchListener(final ProviderUpdateSearchOptionsActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles a touch event from the user
     *
     * @param view the view that was clicked
     * @param motionEvent the motion event
     *
     * @return Always true to consume the event
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Acting only on ACTION_UP runs once per tap, not on every down and move event.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.loadProviderLocCodes();
            } else {
                // There is not network connectivity
                final Bundle bundle = new Bundle();
                // Without a network nothing is loaded; a connection dialog explains why.
                bundle.putString("title", activity.getResources().getString(R.string.connection_message_title_text));
                bundle.putString("message", activity.getResources().getString(R.string.connection_message_message_text));
                final DialogFragment connectionDialogFragment = new ConnectionDialog();
                connectionDialogFragment.setArguments(bundle);
                connectionDialogFragment.show(activity.getFragmentManager(), "Connection");
            }
        }
        // Returning true for every action, ACTION_DOWN included, keeps the view sending the later
        // ACTION_UP to this listener.
        return true;
    }

}
