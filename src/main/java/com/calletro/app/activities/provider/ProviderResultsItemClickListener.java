/*
 * Handles taps on the provider results list. With a network, a ProductItem row becomes the
 * activity's selectedProvider, and loadProviderDetails is called with its ProviderId and the
 * specialist's ProviderType. Without a network, a ConnectionDialog is shown instead. A ButtonItem
 * row calls loadMoreProviders(true), and any other row does nothing.
 */
package com.calletro.app.activities.provider;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calletro.app.R;
import com.calletro.app.dialogs.ConnectionDialog;
import com.calletro.app.model.ButtonItem;
import com.calletro.app.model.ProductItem;
import com.calletro.app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class ProviderResultsItemClickListener implements
		AdapterView.OnItemClickListener {
	final ProviderLocationResultsActivity activity;

	ProviderResultsItemClickListener(
			ProviderLocationResultsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getItemAtPosition(position) instanceof ProductItem) {
			if (AppUtils.isNetworkAvailable(activity)) {
				Map<String, Object> argMap = new HashMap<>();
				activity.selectedProvider = new ProductItem();
				// The list position is used directly as an index into resultsModel. This relies on
				// the adapter's rows being in resultsModel's item order, which
				// ProviderResultsLoadTask sets up by giving the adapter resultsModel's items.
				activity.selectedProvider = (ProductItem) activity.resultsModel
						.getItem(position);
				argMap.put("ProviderId",
						((ProductItem) activity.resultsModel.getItem(position))
								.getProviderId());
				argMap.put("ProviderType", activity.specialistModel
						.getProviderType());
				activity.loadProviderDetails(argMap);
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
		} else if (parent.getItemAtPosition(position) instanceof ButtonItem) {
			// Unlike the ProductItem branch, this call is made without a network check.
			activity.loadMoreProviders(true);
		}
	}
}
