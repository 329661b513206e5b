/*
 * Builds an error-styled alert about location: the positive button opens the system location
 * source settings and the negative button closes the alert.
 */
package com.calletro.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.util.MessageType;

public class GpsLocationDialog extends MessageDialogFragment {
    /**
     * Set in onCreateDialog and read by GpsSettingsListener to reach the package manager, so it
     * stays null until the dialog has been created.
     */
    Context context;

    public GpsLocationDialog() {
        super.alertType = MessageType.ERROR;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = super.createContentView(savedInstanceState);
        // Stored before the buttons are built, so the settings listener finds it set by the time a
        // click can happen.
        context = this.getActivity();

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setView(contentView);
        alert.setPositiveButton(R.string.gps_location_positive_button, new GpsSettingsListener(this));
        alert.setNegativeButton(R.string.gps_location_negative_button, new GpsDismissListener(this));
        return alert.create();
    }
}
