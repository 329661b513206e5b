/*
 * Runs the search-by-last-name screen. It collects a last name, a state from a spinner and a city,
 * and can pre-fill them from a StoreLocation passed in the launching intent. setupViews assigns
 * the view fields, onCreate attaches adapters and listeners to them, and loadData copies in the
 * saved values. searchSpecialists and loadProviderLocCodes are package-private and take a
 * parameter map from their caller. Each one shows a progress dialog that cannot be cancelled, then
 * starts a background task with the endpoint appended to the environment's base URL.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.payment.PaymentTypeActivity;
import com.calletro.app.adapter.ProviderTypeAdapter2;
import com.calletro.app.adapter.StateAdapter;
import com.calletro.app.model.Section;
import com.calletro.app.model.StoreLocation;
import com.calletro.app.util.EnvironmentUrl;

import java.util.Map;

public class ProviderByNameActivity extends BaseActivity {

    /**
     * Model for selected provider type.
     */
    Section providerTypeModel;

    /**
     * List of provider types.
     */
    private ListView providerTypeList;

    /**
     * Last name input.
     */
    EditText lastNameInput;

    /**
     * State spinner.
     */
    Spinner stateSpinner;

    /** 
     * City input.
     */
    EditText cityInput;

    /**
     * Header label for provider type selection.
     */
    TextView typeHeader;

    /**
     * Model for previous provider info.
     */
    StoreLocation providerModel;

    /**
     * State adapter for spinner.
     */
    private StateAdapter stateAdapter;

    /**
     * Touch listener for the type header.
     */
    private View.OnTouchListener touchListener = new NameHelpTouchListener(this);

    /**
     * Listener for text view actions.
     */
    private TextView.OnEditorActionListener editorActionListener = new NameEditorActionListener(this);

    /**
     * Listener for provider type items.
     */
    private AdapterView.OnItemClickListener itemClickListener = new NameTypeItemClickListener(this);

    /**
     * The view fields read here are assigned in setupViews, so they must already be set when this
     * code runs after super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Search by name");
        analytics.trackPage(this, false, "Provider By Name");
        
        // Null when the intent carries no "ProviderModel" extra; loadData checks for null before
        // reading it.
        providerModel = this.getIntent().getParcelableExtra("ProviderModel");
        // Starts as an empty Section so searchSpecialists can read its provider type before the user
        // picks a type.
        providerTypeModel = new Section();

        ProviderTypeAdapter2 typeAdapter = new ProviderTypeAdapter2(this);
        providerTypeList.setAdapter(typeAdapter);
        // Item taps go to NameTypeItemClickListener, which was built with this activity as its
        // argument.
        providerTypeList.setOnItemClickListener(itemClickListener);

        stateAdapter = new StateAdapter(this);
        stateSpinner.setAdapter(stateAdapter);

        // Both text fields share one editor-action listener, so the keyboard action key behaves
        // the same in the city and last name fields.
        cityInput.setOnEditorActionListener(editorActionListener);
        lastNameInput.setOnEditorActionListener(editorActionListener);

        // Default selection is the index indexOfState returns for the full name "Alabama". A state
        // saved in providerModel is matched in loadData through indexOfAbbreviation instead.
        stateSpinner.setSelection(stateAdapter.indexOfState("Alabama"));

        typeHeader.setOnTouchListener(touchListener);
    }

    /**
     * Inflates the layout and looks up the five views by id; onCreate and loadData dereference
     * these fields, so this lookup has to come first.
     */
    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_provider_by_name);

        providerTypeList = (ListView)findViewById(R.id.ProviderByNameProviderTypeList);
        stateSpinner = (Spinner)findViewById(R.id.ProviderByNameState);
        cityInput = (EditText)findViewById(R.id.ProviderByNameCity);
        lastNameInput = (EditText)findViewById(R.id.ProviderByNameLastName);
        typeHeader = (TextView)findViewById(R.id.ProviderByNameTypeHeader);
    }

    /**
     * Reads providerModel and stateAdapter, so it needs what onCreate sets up. Each field is
     * copied only when its saved value is not the empty string, so a blank saved value keeps the
     * field's current content or the default state.
     */
    @Override
    protected void loadData() {
        // Pass the last name field to the session, which checks it before a search
        session.setNameField(lastNameInput);
        if (providerModel != null) {
            if (!providerModel.getLastName().equals(""))
                lastNameInput.setText(providerModel.getLastName());

            // The saved state is matched as an abbreviation: a saved "AL" selects the row whose
            // abbreviation is "AL".
            if (!providerModel.getState().equals(""))
                stateSpinner.setSelection(stateAdapter.indexOfAbbreviation(providerModel.getState()));

            if (!providerModel.getCity().equals(""))
                cityInput.setText(providerModel.getCity());
        }
    }

    /**
     * Uses the shared main menu and switches the locator item's icon to the search_on drawable;
     * returning true shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        menu.findItem(R.id.LocatorButton).setIcon(getResources().getDrawable(R.drawable.search_on));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        Intent intent;

        switch (item.getItemId()) {
            // CLEAR_TOP with NEW_TASK brings an existing home screen forward and finishes the
            // activities above it, instead of stacking a second home screen.
            case R.id.HomeButton:
                intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slideup, R.anim.holdposition);
                break;
            case R.id.EligibilityButton:
                intent = new Intent(getApplicationContext(), EligibilityCheckActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slideup, R.anim.holdposition);
                break;
            case R.id.PaymentButton:
                intent = new Intent(getApplicationContext(), PaymentTypeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slideup, R.anim.holdposition);
                break;
            // Selecting the locator item does nothing, but the method still returns true,
            // consuming the click.
            case R.id.LocatorButton:
                break;
            case android.R.id.home:
                NavUtils.navigateUpTo(this, NavUtils.getParentActivityIntent(this));
                overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Search for providers.
     *
     * @param params Search params.
     */
    final void searchSpecialists(Map<String, Object> params) {
        // Builds a StoreLocation from the form. Each value is trimmed and replaced by "" when its
        // source is null, so a last name typed as " Smith " is stored as "Smith". The same model
        // fills the params and is handed to the result task.
        StoreLocation model = new StoreLocation();
        model.setLastName(((lastNameInput.getText() != null) ? lastNameInput.getText().toString().trim() : ""));
        model.setCity(((cityInput.getText() != null) ? cityInput.getText().toString().trim() : ""));
        model.setState(((stateSpinner.getSelectedItem() != null) ? stateSpinner.getSelectedItem().toString().trim() : ""));

        // A name search carries no location: address and zip code are empty and latitude and
        // longitude are 0.0. Only state and city come from the form.
        params.put("Address", "");
        params.put("State", model.getState());
        params.put("City", model.getCity());
        params.put("ZipCode", "");
        params.put("Latitude", 0.0);
        params.put("Longitude", 0.0);
        // Sends the type code of the selected type.
        params.put("ProviderType", providerTypeModel.getProviderType());
        params.put("UserGroup", 1);
        params.put("InternalExternalFlag", "E");
        params.put("ProviderLastName", model.getLastName());

        // The dialog is indeterminate and cannot be cancelled, so the back key cannot dismiss it
        // while the request runs.
        ProgressDialog progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_dialog_text), true, false);
        progressDialog.setCancelable(false);

        // The endpoint path is appended to the base URL chosen by the environment string resource.
        // The task receives the URL, the parameter map and an empty string.
        String baseUrl = EnvironmentUrl.getBaseUrl(getString(R.string.environment));
        new NameSearchResultTask(this, progressDialog, model).execute(baseUrl + "mobile.service.example/api/provloc/ProviderLocator/GetSpecialistsForLastNameAndState/?appid=YOUR_APP_ID", params, "");
    }

    /**
     * Requests location codes using only the params the caller supplies and adds none of its own.
     * It uses the same dialog and URL pattern as searchSpecialists, but starts a
     * ProviderSpecialtyTask, which gets no model.
     */
    final void loadProviderLocCodes(Map<String, Object> params) {
        ProgressDialog progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_dialog_text), true, false);
        progressDialog.setCancelable(false);

        String baseUrl = EnvironmentUrl.getBaseUrl(getString(R.string.environment));
        new ProviderSpecialtyTask(this, progressDialog).execute(baseUrl + "mobile.service.example/api/provloc/ProviderLocator/GetProviderLocCodes/?appid=YOUR_APP_ID", params, "");
    }
}
