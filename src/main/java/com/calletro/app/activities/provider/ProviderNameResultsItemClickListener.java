/*
 * Loads details for a tapped provider row, or shows a ConnectionDialog when no network is
 * available. Only rows whose adapter item is a ProductItem are acted on. That row's model item
 * becomes the activity's selectedProvider, and its ProviderId plus the specialist model's
 * ProviderType are handed to loadProviderDetails.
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

class ProviderNameResultsItemClickListener implements
        AdapterView.OnItemClickListener {

    ProviderNameResultsItemClickListener(ProviderNameResultsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos,
                            long id) {
        Object clickItemObj = adapterView.getItemAtPosition(pos);
        // The type check is made on the adapter's item, while the provider itself is then read
        // from resultsModel at the same position.
        if (clickItemObj instanceof ProductItem) {
            if(AppUtils.isNetworkAvailable(activity)) {
                Map<String, Object> searchParams = new HashMap<String, Object>();
                activity.selectedProvider = new ProductItem();
                activity.selectedProvider = (ProductItem) activity.resultsModel.getItem(pos);
                searchParams.put("ProviderId", ((ProductItem) activity.resultsModel.getItem(pos)).getProviderId());
                searchParams.put("ProviderType", activity.specialistModel.getProviderType());
                activity.loadProviderDetails(searchParams);
            } else {
                // Offline, the dialog gets its title and message strings as arguments and is shown
                // under the tag "Connection"; no details request is made.
                Bundle bundle = new Bundle();
                bundle.putString("title",
                        activity.getResources().getString(R.string.connection_message_title_text));
                bundle.putString("message",
                        activity.getResources().getString(R.string.connection_message_message_text));
                DialogFragment connectionDialog = new ConnectionDialog();
                connectionDialog.setArguments(bundle);
                connectionDialog.show(activity.getFragmentManager(), "Connection");
            }
        }
    }

    // fields
    final ProviderNameResultsActivity activity;
}
