/*
 * Handles the location alert's positive button by opening the system location source settings, but
 * only when some activity can handle that intent.
 */
package com.calletro.app.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import java.util.List;

class GpsSettingsListener implements DialogInterface.OnClickListener {
    final GpsLocationDialog dialog;

    GpsSettingsListener(GpsLocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        PackageManager packageManager = dialog.context.getPackageManager();
        // An empty list means no activity resolves the intent; in that case nothing is started,
        // rather than startActivity throwing ActivityNotFoundException.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        boolean isIntentSafe = list.size() > 0;

        if(isIntentSafe) {
            dialog.startActivity(intent);
        }
    }
}
