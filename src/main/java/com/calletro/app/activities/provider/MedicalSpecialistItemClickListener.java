/*
 * Handles taps on the medical specialist list. A tap on a clickable row hands that row to the
 * activity's onSpecialistSelected when a network is available. Without a network it shows a
 * ConnectionDialog built from the two connection message strings, and rows that are not clickable
 * are ignored.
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

class MedicalSpecialistItemClickListener implements
		AdapterView.OnItemClickListener {
	final MedicalSpecialistActivity activity;

	MedicalSpecialistItemClickListener(
			MedicalSpecialistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Item item = (Item) parent.getItemAtPosition(position);
		// Every clickable row must be a DetailItem, because the next line casts it without a
		// check.
		if (item.isClickable()) {
			DetailItem detail = (DetailItem) item;
			if (AppUtils.isNetworkAvailable(activity)) {
				activity.onSpecialistSelected(detail);
			} else {
				Bundle args = new Bundle();
				args.putString("title", activity.getResources().getString(
						R.string.connection_message_title_text));
				args.putString("message", activity.getResources().getString(
						R.string.connection_message_message_text));

				DialogFragment newFragment = new ConnectionDialog();
				newFragment.setArguments(args);
				newFragment.show(activity.getFragmentManager(),
						"Connection");
			}
		}
	}
}
