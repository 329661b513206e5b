/*
 * Handles the positive button of the version dialog by sending an ACTION_VIEW intent for a market:
 * URI built from the running app's package name.
 */
package com.calletro.app.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive choice of the version dialog; it opens the app's store page, then closes the dialog.
 */
class VersionUpdateListener implements DialogInterface.OnClickListener
{
	/**
	 * Used both to start the store activity and to read the package name for the URI.
	 */
	final HomeScreenActivity activity;
	
	VersionUpdateListener(HomeScreenActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
		// The dialog is closed only after startActivity returns, so it stays up if that call
		// throws.
		dialog.dismiss();
	}
}
