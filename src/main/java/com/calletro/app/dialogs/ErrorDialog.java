/*
 * Builds an error-styled alert from the shared message view with one positive button that closes
 * it.
 */
package com.calletro.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.util.MessageType;

public class ErrorDialog extends MessageDialogFragment {

    public ErrorDialog() {
        super.alertType = MessageType.ERROR;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = super.createContentView(savedInstanceState);

        AlertDialog.Builder alert = new AlertDialog.Builder(this.getActivity());
        alert.setView(contentView);
		// setCancelable is left at its default, so besides this button the back key can also close
		// the alert.
		alert.setPositiveButton(R.string.alert_dialog_positive, new ErrorDismissListener(this));
		return alert.create();
    }

}
