/*
 * Shows a static help screen about provider types. onCreate sets the title and reads the
 * "ProviderModel" extra, setupViews inflates the layout, and loadData does nothing.
 */
package com.calletro.app.activities.provider;

import android.os.Bundle;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.model.StoreLocation;

public class ProviderTypeHelpActivity extends BaseActivity {

    // Store location
    protected StoreLocation providerModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Provider type description");

        // Needs a StoreLocation extra under this exact key; without it the field is left null.
        providerModel = (StoreLocation) getIntent().getParcelableExtra("ProviderModel");
    }

    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_provider_type_help);
    }

    @Override
    protected void loadData() {

    }
}
