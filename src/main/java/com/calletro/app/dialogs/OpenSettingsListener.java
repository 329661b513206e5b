/*
 * Handles the connection alert's positive button by opening the main system settings screen, but
 * only when some activity can handle that intent.
 */
package com.calletro.app.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import java.util.List;

class OpenSettingsListener implements DialogInterface.OnClickListener {
    final ConnectionDialog dialog;

    OpenSettingsListener(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        PackageManager packageManager = dialog.getActivity().getPackageManager();
        // An empty list means no activity resolves the intent; then nothing is started, instead of
        // startActivity throwing ActivityNotFoundException.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        boolean isIntentSafe = list.size() > 0;

        if(isIntentSafe) {
            dialog.startActivity(intent);
        }
    }
}
