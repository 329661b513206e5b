/*
 * Shows a verify-styled alert whose positive and negative buttons run listeners supplied by the
 * caller. setListeners must be called before the dialog is created, because onCreateDialog copies
 * the current field values into the buttons; a listener still null then leaves that button with no
 * callback.
 */
package com.calletro.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.util.MessageType;

public class PaymentRecentPaymentDialog extends MessageDialogFragment {
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public PaymentRecentPaymentDialog() {
        super.alertType = MessageType.VERIFY;
    }

    /**
     * Either listener may be null; only the values held when onCreateDialog runs are used.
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
        alert.setPositiveButton(R.string.payment_recent_payment_positive_button_message, this.positiveListener);
        alert.setNegativeButton(R.string.payment_recent_payment_negative_button_message, negativeListener);
        // Back presses and outside touches do not close the alert, so one of the two buttons must
        // be chosen.
        alert.setCancelable(false);
        return alert.create();
    }
}
