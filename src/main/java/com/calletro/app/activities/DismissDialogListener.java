/*
 * Closes the dialog on click, whichever button fired; the home screen hands it to the version
 * dialog as its negative listener.
 */
package com.calletro.app.activities;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
	final HomeScreenActivity activity;
	
	DismissDialogListener(HomeScreenActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}
}
