/*
 * Closes the connection alert when its negative button is pressed.
 */
package com.calletro.app.dialogs;

import android.content.DialogInterface;

class ConnectionDismissListener implements DialogInterface.OnClickListener {
    final ConnectionDialog dialog;

    ConnectionDismissListener(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The parameter named dialog hides the field; it is the clicked DialogInterface, and that
        // is what gets dismissed.
        dialog.dismiss();
    }
}
