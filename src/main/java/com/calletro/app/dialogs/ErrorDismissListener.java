/*
 * Closes the error alert when its positive button is pressed.
 */
package com.calletro.app.dialogs;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnClickListener {
    final ErrorDialog dialog;

    ErrorDismissListener(ErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The parameter named dialog hides the field; it is the clicked DialogInterface that gets
        // dismissed.
        dialog.dismiss();
    }
}
