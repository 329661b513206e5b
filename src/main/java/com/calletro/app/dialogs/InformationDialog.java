/*
 * Builds an information-styled alert from the shared message view with a single positive button
 * that closes it.
 */
package com.calletro.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.util.MessageType;

public class InformationDialog extends MessageDialogFragment {

    public InformationDialog() {
        // INFORMATION gives the title the same color resource that VERIFY uses in
        // createContentView.
        super.alertType = MessageType.INFORMATION;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = super.createContentView(savedInstanceState);

        AlertDialog.Builder alert = new AlertDialog.Builder(this.getActivity());
        alert.setView(contentView);
        alert.setPositiveButton(R.string.alert_dialog_positive, new InformationDismissListener(this));
        return alert.create();
    }
}
