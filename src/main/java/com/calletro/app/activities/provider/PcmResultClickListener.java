/*
 * Handles taps on the PCM results list according to what the tapped row holds. A provider row
 * starts a details lookup. A specialty row narrows the search to that specialty and reloads
 * providers from the top. Without a network connection nothing is requested, and a connection
 * dialog is shown instead.
 */
package com.calletro.app.activities.provider;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calletro.app.R;
import com.calletro.app.dialogs.ConnectionDialog;
import com.calletro.app.model.BannerItem;
import com.calletro.app.model.DetailItem;
import com.calletro.app.model.ProductItem;
import com.calletro.app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The Click Listener for the PCM Results
 */
class PcmResultClickListener implements AdapterView.OnItemClickListener {
	
	private final ProviderLocationResultPcmActivity activity;
	
	PcmResultClickListener(ProviderLocationResultPcmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (AppUtils.isNetworkAvailable(activity)) {
			// Rows are ProductItem while providers are listed and BannerItem while specialties are
			// listed; any row that is not a ProductItem is cast to BannerItem.
			if (parent.getItemAtPosition(position) instanceof ProductItem) {
				// This is a provider item
				Map<String, Object> params = new HashMap<String, Object>();
				activity.selectedProvider = new ProductItem();
				// selectedProvider must be set before loadProviderDetails is called, because the
				// details response is written onto this object.
				activity.selectedProvider = ((ProductItem)activity.resultsModel.getItem(position));
				params.put("ProviderId", ((ProductItem)activity.resultsModel.getItem(position)).getProviderId());
				params.put("ProviderType", activity.specialistModel.getProviderType());
				activity.loadProviderDetails(params);
			} else {
				// This is a specialty item
				BannerItem item = (BannerItem)parent.getItemAtPosition(position);
				activity.resultsModel.setSpecialty(new DetailItem(item.getSpecialtyDescription(),item.getSpecialtyCode()));
				// Passing true asks for a fresh provider list, and setSelection(0) then scrolls
				// back to the first row.
				activity.loadMoreProviders(true);
				activity.resultsList.setSelection(0);
			}
		} else {
			// Show the connection dialog
			Bundle bundle = new Bundle();
			bundle.putString("title", activity.getResources().getString(R.string.connection_message_title_text));
			bundle.putString("message", activity.getResources().getString(R.string.connection_message_message_text));
			
			DialogFragment dialog = new ConnectionDialog();
			dialog.setArguments(bundle);
			dialog.show(activity.getFragmentManager(), "Connection");
		}	
	}
}
