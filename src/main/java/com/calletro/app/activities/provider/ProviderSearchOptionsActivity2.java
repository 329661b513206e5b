/*
 * Shows the search options screen. onCreate records the "Search Options" page, sets the title, and
 * shows the location text of the "ProviderModel" extra or "Unavailable location". setupViews binds
 * the layout's location containers, current-location text and search field, and loadData hands the
 * search field to the session. The options menu uses the main menu with a search_on locator icon.
 */
package com.calletro.app.activities.provider;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.model.StoreLocation;

public class ProviderSearchOptionsActivity2 extends BaseActivity {

    protected EditText searchField;
    protected TextView currentLocationText;
    protected LinearLayout myLocationContainer;
    protected LinearLayout militaryContainer;

    protected StoreLocation providerModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics.trackPage(this, false, "Search Options");
        setTitle("Search options");
        providerModel = (StoreLocation)getIntent().getParcelableExtra("ProviderModel");
        // currentLocationText must already be bound by setupViews when onCreate gets here, or
        // setText throws.
        if(providerModel != null) {
            // The location text comes from the "ProviderModel" extra.
            currentLocationText.setText(providerModel.getLocationText());
        } else {
            // A missing extra leaves providerModel null, so a fixed placeholder is shown.
            currentLocationText.setText("Unavailable location");
        }
    }

    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_provider_search_options);

        myLocationContainer = (LinearLayout)findViewById(R.id.SelectLocationOptionMyLocationContainer);
        militaryContainer = (LinearLayout)findViewById(R.id.SelectLocationMilitaryInstallationContainer);
        currentLocationText = (TextView)findViewById(R.id.ProviderSearchOptionCurrentLocation);
        searchField = (EditText)findViewById(R.id.ChooseLocationSearchField);
    }

    @Override
    protected void loadData() {
        // Pass the search field to the session, which checks it before a search
        session.setAddressField(searchField);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        menu.findItem(R.id.LocatorButton).setIcon(getResources().getDrawable(R.drawable.search_on));
        // Returning true lets the inflated menu be displayed.
        return true;
    }
}
