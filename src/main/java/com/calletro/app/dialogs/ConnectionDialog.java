/*
 * Builds an error-styled alert around the shared message view, with a positive button that opens
 * the device settings screen and a negative button that closes the alert. The title and message
 * come from the fragment arguments that createContentView reads.
 */
package com.calletro.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.util.MessageType;

public class ConnectionDialog extends MessageDialogFragment {

    public ConnectionDialog() {
        // Set in the constructor so the alertType is already in place when onCreateDialog asks the
        // base class to color the title.
        super.alertType = MessageType.ERROR;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = super.createContentView(savedInstanceState);

        AlertDialog.Builder alert = new AlertDialog.Builder(this.getActivity());
        alert.setView(contentView);
        alert.setPositiveButton(R.string.connection_message_positive_button, new OpenSettingsListener(this));
        alert.setNegativeButton(R.string.connection_message_negative_button, new ConnectionDismissListener(this));
        return alert.create();
    }
}
