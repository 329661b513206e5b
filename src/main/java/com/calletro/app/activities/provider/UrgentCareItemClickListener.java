/*
 * Handles taps on the urgent care results list. With no network, every tap shows the
 * ConnectionDialog. With a network, a ProductItem row becomes the activity's selectedProvider, and
 * its ProviderId and the specialist's ProviderType go to loadProviderDetails. Any other row calls
 * loadMoreProviders(true).
 */
package com.calletro.app.activities.provider;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calletro.app.R;
import com.calletro.app.dialogs.ConnectionDialog;
import com.calletro.app.model.ProductItem;
import com.calletro.app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class UrgentCareItemClickListener implements
		AdapterView.OnItemClickListener {
	final ProviderLocationResultUrgentCareActivity activity;

	UrgentCareItemClickListener(
			ProviderLocationResultUrgentCareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (AppUtils.isNetworkAvailable(activity)) {
			// The network check comes before the row type is looked at, so even a load-more row
			// needs a connection.
			if (parent.getItemAtPosition(position) instanceof ProductItem) {
				Map<String, Object> argMap = new HashMap<>();
				// The position indexes resultsModel directly, so the adapter rows must stay in
				// resultsModel's order.
				activity.selectedProvider = (ProductItem) activity.resultsModel
						.getItem(position);
				argMap.put("ProviderId",
						((ProductItem) activity.resultsModel.getItem(position))
								.getProviderId());
				argMap.put("ProviderType", activity.specialistModel
						.getProviderType());
				activity.loadProviderDetails(argMap);
			} else {
				activity.loadMoreProviders(true);
			}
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
