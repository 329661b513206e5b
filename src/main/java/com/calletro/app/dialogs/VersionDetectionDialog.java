/*
 * Shows a verify-styled alert with positive and negative buttons whose actions come from listeners
 * supplied by the caller. setListeners must be called before onCreateDialog, because the builder
 * takes the field values at that point; a listener still null then gives a button that does
 * nothing but close the alert.
 */
package com.calletro.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.util.MessageType;

public class VersionDetectionDialog extends MessageDialogFragment {
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public VersionDetectionDialog() {
        super.alertType = MessageType.VERIFY;
    }

    /**
     * Either argument may be null; a later call has no effect on a dialog that has already been
     * created.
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
        alert.setNegativeButton(R.string.version_detection_negative_button, this.negativeListener);
        // The builder places each button by its type, so setting the negative button before the
        // positive one does not change their layout.
        alert.setPositiveButton(R.string.version_detection_positive_button, this.positiveListener);
        // Back presses and outside touches are ignored, so the user has to pick one of the two
        // buttons.
        alert.setCancelable(false);
        return alert.create();
    }
}
