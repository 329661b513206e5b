/*
 * Shows the installation list passed in the launching intent as a sectioned list titled "Military
 * installation" and records a page view. setupViews sets the layout and finds the list view, and
 * onCreate then reads the two parcelable extras and binds the installation list to that view
 * through a SectionedListAdapter.
 */
package com.calletro.app.activities.provider;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.adapter.SectionedListAdapter;
import com.calletro.app.model.ItemList;
import com.calletro.app.model.StoreLocation;

public class ProviderByInstallationActivity2 extends BaseActivity {
    protected StoreLocation providerModel;
    protected ItemList installationModel;
    protected ListView resultsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Military installation");
        analytics.trackPage(this, false, "Military Installation");

        // Both extras are read by these exact keys, so callers must put them under "ProviderModel"
        // and "InstallationModel".
        providerModel = getIntent().getParcelableExtra("ProviderModel");
        installationModel = getIntent().getParcelableExtra("InstallationModel");

        SectionedListAdapter adapter = new SectionedListAdapter(this, installationModel);
        // resultsList is assigned only in setupViews, so that must have run before this point.
        resultsList.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        menu.findItem(R.id.LocatorButton).setIcon(getResources().getDrawable(R.drawable.search_on));
        return true;
    }

    /**
     * Nothing is fetched here because all data arrives in the intent extras.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_provider_by_installation);

        resultsList = (ListView) findViewById(R.id.ProviderByInstallationList);
    }
}
