/*
 * Closes the location alert when its negative button is pressed.
 */
package com.calletro.app.dialogs;

import android.content.DialogInterface;

class GpsDismissListener implements DialogInterface.OnClickListener {
    final GpsLocationDialog dialog;

    GpsDismissListener(GpsLocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The parameter named dialog hides the field; it is the clicked DialogInterface that gets
        // dismissed.
        dialog.dismiss();
    }
}
