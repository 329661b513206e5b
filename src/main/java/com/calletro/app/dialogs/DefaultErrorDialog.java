/*
 * Builds an error-styled alert from the shared message view with a single negative button that
 * closes it; the title and message come from the fragment's "title" and "message" arguments.
 */
package com.calletro.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.util.MessageType;

public class DefaultErrorDialog extends MessageDialogFragment {

    public DefaultErrorDialog() {
        super.alertType = MessageType.ERROR;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = super.createContentView(savedInstanceState);

        AlertDialog.Builder alert = new AlertDialog.Builder(this.getActivity());
        alert.setView(contentView);
        // Only a negative button is added, so the alert shows exactly one button.
        alert.setNegativeButton(R.string.default_error_message_negative_button, new DefaultErrorDismissListener(this));
        return alert.create();
    }
}
