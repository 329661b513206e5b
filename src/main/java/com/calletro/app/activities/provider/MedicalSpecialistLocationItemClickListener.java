/*
 * Handles taps on the specialist list of ProviderMedicalSpecialistLocationActivity. A clickable
 * row goes to the activity's onSpecialistSelected when a network is available. Otherwise a
 * ConnectionDialog shows the connection title and message strings, and rows that are not clickable
 * do nothing. A NullPointerException anywhere in that path becomes the shared exception dialog
 * instead of a crash.
 */
package com.calletro.app.activities.provider;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calletro.app.R;
import com.calletro.app.dialogs.ConnectionDialog;
import com.calletro.app.model.DetailItem;
import com.calletro.app.model.Item;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;

class MedicalSpecialistLocationItemClickListener implements
		AdapterView.OnItemClickListener {
	final ProviderMedicalSpecialistLocationActivity activity;

	MedicalSpecialistLocationItemClickListener(
			ProviderMedicalSpecialistLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// If the adapter returns null for this position, isClickable throws and the catch
			// below shows the error dialog.
			Item item = (Item) parent.getItemAtPosition(position);
			if (item.isClickable()) {
					DetailItem detail = (DetailItem) item;
					if (AppUtils.isNetworkAvailable(activity)) {
						activity.onSpecialistSelected(detail);
					} else {
						Bundle args = new Bundle();
						args.putString("title", activity.getResources()
										.getString(
												R.string.connection_message_title_text));
						args.putString("message", activity.getResources()
										.getString(
												R.string.connection_message_message_text));
			
						DialogFragment newFragment = new ConnectionDialog();
						newFragment.setArguments(args);
						newFragment.show(activity.getFragmentManager(),
								"Connection");
					}
			}
		} catch (NullPointerException e) {
			// Shown under the tag "Error", the same tag the load tasks in this package use for
			// their failure dialogs.
			DialogFragment newFragment = AppUtils.createExceptionDialog(
					ExceptionType.NullPointerException, activity);
			newFragment.show(activity.getFragmentManager(), "Error");
		} 
	}
}
