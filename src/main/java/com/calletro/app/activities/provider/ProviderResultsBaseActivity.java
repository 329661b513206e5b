/*
 * Holds the state shared by the provider result screens and by the package's tasks and listeners,
 * which read and write its protected fields directly. onCreate restores the results, provider and
 * specialist models from the Intent extras those tasks set, and titles the screen from the
 * results' specialty. setupViews binds the list, header and location views from
 * activity_provider_results. loadData and loadProviderDetails are empty here.
 */
package com.calletro.app.activities.provider;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.adapter.ProviderResultsAdapter;
import com.calletro.app.model.Cart;
import com.calletro.app.model.ProductItem;
import com.calletro.app.model.Section;
import com.calletro.app.model.StoreLocation;

import java.util.Map;

public class ProviderResultsBaseActivity extends BaseActivity {

    /**
     * Cart of loaded providers; the result tasks append to it and size the header from it.
     */
    protected Cart resultsModel;
    protected StoreLocation providerModel;
    /**
     * Set by the item click listeners before a details load; the details tasks fill it in and send
     * it on as the "Model" extra.
     */
    protected ProductItem selectedProvider;
    protected Section specialistModel;
    protected ProviderResultsAdapter adapter;
    protected ListView resultsList;
    protected TextView locationText;
    protected TextView selectText;
    protected TextView headerText;
    protected TextView searchNearText;
    protected ImageView locationImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParcelableExtra returns null when an extra is absent, so each of these models can be
        // null.
        resultsModel = (Cart)getIntent().getParcelableExtra("ProviderResultsModel");
        providerModel = (StoreLocation)getIntent().getParcelableExtra("ProviderModel");
        specialistModel = (Section)getIntent().getParcelableExtra("SpecialistModel");
        // With no resultsModel, neither a title nor a tracked screen is set. Its specialty must be
        // non-null, and ProviderNameSearchTask sets it before launching.
        if(resultsModel != null) {
            String specialtyDescription = resultsModel.getSpecialty().getSpecialtyDescription();
            if(specialtyDescription != null) {
                // The specialty description becomes the title and part of the screen name. For example,
                // "Cardiology" gives "Provider Result Page (Cardiology)".
                setTitle(specialtyDescription);
                analytics.trackPage(this, false, String.format("Provider Result Page (%s)", specialtyDescription));
            } else {
                // Without a description, a generic title and page name are used instead.
                setTitle("Provider Results");
                analytics.trackPage(this, false, "Provider Result Page");
            }
        }
    }
    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_provider_results);
        resultsList = (ListView) findViewById(R.id.ProviderResultsList);
        headerText = (TextView) findViewById(R.id.ProviderResultsHeader);
        locationText = (TextView) findViewById(R.id.ProviderResultsTopLocationText);
        selectText = (TextView) findViewById(R.id.ProviderResultsTopSelectText);
        searchNearText = (TextView) findViewById(R.id.ProviderResultsTopSearchNearText);
        locationImage = (ImageView) findViewById(R.id.ProviderResultsLocationImage);
    }
    @Override
    protected void loadData() {
    }

    /**
     * Item click listeners call this with ProviderId and ProviderType; a subclass must override it
     * for anything to load.
     */
    protected void loadProviderDetails(Map<String, Object> searchParams) {
    }

}
