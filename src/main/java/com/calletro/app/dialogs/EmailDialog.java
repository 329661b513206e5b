/*
 * Shows a verify-styled confirmation alert whose submit and edit buttons run listeners supplied by
 * the caller. setListeners has to run before the dialog is created, because onCreateDialog reads
 * both fields at that moment; a listener that is still null then gives a button with no callback.
 */
package com.calletro.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.util.MessageType;

public class EmailDialog extends MessageDialogFragment {
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public EmailDialog() {
        super.alertType = MessageType.VERIFY;
    }

    /**
     * Either argument may be null; it only matters what the fields hold when onCreateDialog runs.
     */
    public void setListeners(DialogInterface.OnClickListener positiveListener,
                             DialogInterface.OnClickListener negativeListener) {
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = super.createContentView(savedInstanceState);

        AlertDialog.Builder alert = new AlertDialog.Builder(this.getActivity());
        alert.setView(contentView);
        alert.setPositiveButton(R.string.email_fragment_submit_button, this.positiveListener);
        alert.setNegativeButton(R.string.email_fragment_edit_button, this.negativeListener);
        // Back presses and outside touches do not close this alert, so the user has to choose
        // submit or edit.
        alert.setCancelable(false);

        return alert.create();
    }
}
