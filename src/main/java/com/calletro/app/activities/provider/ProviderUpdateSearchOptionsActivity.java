/*
 * Search-options screen for updating an existing provider search. It reads the specialist and
 * results models from the intent and attaches its own touch and editor listeners to the inherited
 * views. searchProviders is the default search: it posts address, coordinates, provider type and
 * specialty code to GetTopSpecialistsByZipCode. The hospital and PCM subclasses override
 * searchProviders and openInstallation to use their own endpoints and screens. Up navigation
 * carries all three models back to the parent.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.payment.PaymentTypeActivity;
import com.calletro.app.model.Cart;
import com.calletro.app.model.ItemList;
import com.calletro.app.model.Section;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.EnvironmentUrl;
import com.calletro.app.util.SearchType;

import java.util.HashMap;
import java.util.Map;

public class ProviderUpdateSearchOptionsActivity extends ProviderSearchOptionsActivity2 {
    /**
     * Both fields are read from the intent in onCreate, and searchProviders here and in the
     * subclasses dereferences both.
     */
    protected Section specialistModel;
    protected Cart providerResultsModel;
    /**
     * Created during field initialisation with this as owner, but attached to views only after
     * super.onCreate.
     */
    private View.OnTouchListener militaryTouchListener = new ConnectionCheckTouchListener(this);
    private View.OnTouchListener myLocationTouchListener = new CurrentLocationTouchListener(this);
    private TextView.OnEditorActionListener editorActionListener = new SearchSubmitEditorListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        specialistModel = getIntent().getParcelableExtra("SpecialistModel");
        providerResultsModel = getIntent().getParcelableExtra("ProviderResultsModel");

        // Attached after super.onCreate, because the inherited views must exist by then.
        myLocationContainer.setOnTouchListener(myLocationTouchListener);
        militaryContainer.setOnTouchListener(militaryTouchListener);
        searchField.setOnEditorActionListener(this.editorActionListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.PaymentButton:
                Intent intent = new Intent(getApplicationContext(), PaymentTypeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slideup, R.anim.holdposition);
                break;
            case R.id.EligibilityButton:
                intent = new Intent(getApplicationContext(), EligibilityCheckActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slideup, R.anim.holdposition);
                break;
            case R.id.LocatorButton:
                // Returns true without navigating.
                break;
            case R.id.HomeButton:
                intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
                // CLEAR_TOP with NEW_TASK brings back an existing home screen and removes the
                // activities above it instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slideup, R.anim.holdposition);
                break;
            case android.R.id.home:
                intent = NavUtils.getParentActivityIntent(this);

                // All three models go back to the parent, under the same keys this class reads in
                // onCreate for the last two.
                intent.putExtra("ProviderModel", providerModel);
                intent.putExtra("SpecialistModel", specialistModel);
                intent.putExtra("ProviderResultsModel", providerResultsModel);

                NavUtils.navigateUpTo(this, intent);
                overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Sends the same GetProviderLocCodes request with TableName=installation as
     * ProviderSearchOptionsActivity, but the result goes to SpecialtyIndexLoadTask instead.
     */
    final void loadProviderLocCodes() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("TableName", "installation");

        ProgressDialog progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_dialog_text), true, false);
        progressDialog.setCancelable(false);

        SpecialtyIndexLoadTask task = new SpecialtyIndexLoadTask(this, progressDialog);

        StringBuilder sb = new StringBuilder();
        sb.append(EnvironmentUrl.getBaseUrl(getApplicationContext().getString(R.string.environment)));
        sb.append("mobapp.example/hgb/api/provloc/ProviderLocator/GetProviderLocCodes/?appid=APP_ID");
        task.execute(sb.toString(), params, "");
    }

    /**
     * Default installation target; the hospital and PCM subclasses override this to open their own
     * screens with the same four extras.
     */
    protected void openInstallation(ItemList installationModel) {
        Intent intent = new Intent(this, ProviderByInstallationUpdateActivity.class);
        intent.putExtra("InstallationModel", installationModel);
        intent.putExtra("ProviderModel", providerModel);
        intent.putExtra("ProviderSpecialistModel", specialistModel);
        intent.putExtra("ProviderResultsModel", providerResultsModel);
        startActivity(intent);

        overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
    }

    /**
     * Default search for the update flow. The subclasses replace it with their own endpoints,
     * chosen by isShowingSpecialties.
     */
    protected void searchProviders(Address address, SearchType searchType) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("Address", address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
        params.put("State", AppUtils.getStateAbbreviation(this, address.getAdminArea()));
        params.put("City", address.getLocality());
        params.put("ZipCode", address.getPostalCode());

        // Only a current-location search sends real coordinates. Other types send 0.0, for example
        // a zip code search sends Latitude 0.0 and Longitude 0.0.
        if (searchType.equals(SearchType.CurrentLocationSearch)) {
            params.put("Latitude", address.getLatitude());
            params.put("Longitude", address.getLongitude());
        } else {
            params.put("Latitude", 0.0);
            params.put("Longitude", 0.0);
        }

        // Needs specialistModel and the results model's specialty to be set; onCreate reads both
        // from the intent extras.
        params.put("ProviderType", specialistModel.getProviderType());
        params.put("SpecialtyCode", providerResultsModel.getSpecialty().getSpecialtyCode());
        params.put("UserGroup", 1);
        params.put("InternalExternalFlag", "E");

        ProgressDialog progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_dialog_text), true, false);
        progressDialog.setCancelable(false);

        ProviderSearchResultsTask task = new ProviderSearchResultsTask(this, searchType, address, progressDialog);

        StringBuilder sb = new StringBuilder();
        sb.append(EnvironmentUrl.getBaseUrl(getString(R.string.environment)));
        sb.append("mobapp.example/hgb/api/provloc/ProviderLocator/GetTopSpecialistsByZipCode/?appid=APP_ID");
        task.execute(sb.toString(), params, "");
    }

    /**
     * Only turns on the flag for the given type and never turns any flag off, so a flag set
     * earlier on providerModel stays set.
     */
    protected void applySearchType(SearchType searchType) {
        switch (searchType) {
            case CityStateSearch:
                providerModel.setCityStateSearch(true);
                break;
            case ZipCodeSearch:
                providerModel.setZipCodeSearch(true);
                break;
            case BaseSearch:
                providerModel.setBaseSearch(true);
                break;
            case CurrentLocationSearch:
                providerModel.setCurrentLocationSearch(true);
                break;
            default:
                // Any search type not listed above is treated as a current-location search.
                providerModel.setCurrentLocationSearch(true);
        }
    }
}
