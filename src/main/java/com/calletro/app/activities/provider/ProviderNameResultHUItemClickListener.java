/*
 * Handles a tap on a results row by loading that provider's details when the device is online, or
 * by showing a ConnectionDialog when it is not. The row is read from the activity's resultsModel
 * by position and stored as selectedProvider. Its id, together with the specialist model's
 * provider type, is passed to the activity's loadProviderDetails.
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

class ProviderNameResultHUItemClickListener implements
        AdapterView.OnItemClickListener {

    ProviderNameResultHUItemClickListener(ProviderNameResultHUActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos,
                            long id) {
        if(AppUtils.isNetworkAvailable(activity)) {
            Map<String, Object> searchParams = new HashMap<String, Object>();
            activity.selectedProvider = new ProductItem();
            // pos indexes resultsModel directly, so the list's rows must line up one for one with
            // the model's items.
            activity.selectedProvider = (ProductItem) activity.resultsModel.getItem(pos);
            searchParams.put("ProviderId", ((ProductItem) activity.resultsModel.getItem(pos)).getProviderId());
            searchParams.put("ProviderType", activity.specialistModel.getProviderType());
            // ProviderResultsBaseActivity's loadProviderDetails has an empty body, so the request
            // depends on the activity overriding it.
            activity.loadProviderDetails(searchParams);
        } else {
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
    // fields
    final ProviderNameResultHUActivity activity;
}
