/*
 * Shows installation results for a chosen specialty. onCreate restores a specialist model and a
 * results model from the launching intent and attaches a click listener to the inherited results
 * list. searchProviders turns a geocoded address and the selected installation into a top
 * specialists request and runs it on a task behind a progress dialog the user cannot cancel. Up
 * navigation returns the provider, specialist and results models to the parent. The hospital and
 * PCM screens extend this class, reuse the two models and override searchProviders.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.widget.AdapterView;

import com.calletro.app.R;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.payment.PaymentTypeActivity;
import com.calletro.app.model.Cart;
import com.calletro.app.model.LinkItem;
import com.calletro.app.model.Section;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.EnvironmentUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Provider by installation update activity
 */
public class ProviderByInstallationUpdateActivity extends ProviderByInstallationActivity2
{
	/**
	 * Protected so the hospital and PCM subclasses can read the provider type from it; it is
	 * assigned from the intent in onCreate.
	 */
	protected Section specialistModel;
	/**
	 * Supplies the selected specialty and the showingSpecialties flag that the subclasses branch
	 * on.
	 */
	protected Cart resultsModel;
	/**
	 * Created with this activity during field initialization and attached to the list in onCreate.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new InstallationResultClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// getParcelableExtra returns null when the extra is missing. searchProviders then
		// dereferences both models, so the launching intent must carry ProviderSpecialistModel and
		// ProviderResultsModel.
		this.specialistModel = getIntent().getParcelableExtra("ProviderSpecialistModel");
    	this.resultsModel = getIntent().getParcelableExtra("ProviderResultsModel");
		// resultsList comes from the parent class and must be set by the time super.onCreate
		// returns.
		this.resultsList.setOnItemClickListener(this.itemClickListener);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
        {
        	case android.R.id.home:
        		Intent parentActivityIntent = NavUtils.getParentActivityIntent(this);
	    		parentActivityIntent.putExtra("ProviderModel", this.providerModel);
	    		parentActivityIntent.putExtra("SpecialistModel", this.specialistModel);
	    		parentActivityIntent.putExtra("ProviderResultsModel", this.resultsModel);
	    		NavUtils.navigateUpTo(this, parentActivityIntent);
	    		this.overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
	    		return true;
	    	// Although it appears before the other cases, default only catches ids that no case
	    	// label names, and each named case returns on its own.
	    	default:
	        	return super.onOptionsItemSelected(item);
        	case R.id.HomeButton:
        		Intent homeActivityIntent = new Intent(this.getApplicationContext(), HomeScreenActivity.class);
        		homeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		homeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		this.startActivity(homeActivityIntent);
        		this.overridePendingTransition(R.anim.slideup, R.anim.holdposition);
        		
        		return true;
        	case R.id.LocatorButton:
        		return true;
        	case R.id.EligibilityButton:
        		Intent eligibilityActivityIntent = new Intent(this.getApplicationContext(), EligibilityCheckActivity.class);
        		this.startActivity(eligibilityActivityIntent);
        		this.overridePendingTransition(R.anim.slideup, R.anim.holdposition);
        		
        		return true;
        	case R.id.PaymentButton:
        		Intent paymentOptionsActivityIntent = new Intent(this.getApplicationContext(), PaymentTypeActivity.class);
        		this.startActivity(paymentOptionsActivityIntent);
        		this.overridePendingTransition(R.anim.slideup, R.anim.holdposition);
        		
        		return true;
        }
    }
	
	/**
     * Searches for providers near the user given address by the user's provider type and specialty
     */
	protected void searchProviders(Address address, LinkItem installation)
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
        // An address with no lines reports -1 from getMaxAddressLineIndex, so an empty Address is
        // sent instead.
        parameters.put("Address", (address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : ""));
        parameters.put("State", AppUtils.getStateAbbreviation(this, address.getAdminArea()));
        // The installation label replaces the city when the geocoder found no locality.
        parameters.put("City", (address.getLocality() == null ? installation.getLabel() : address.getLocality()));
        parameters.put("ZipCode", address.getPostalCode());
		// Both coordinates are sent as 0.0 whatever the address holds.
		parameters.put("Latitude", 0.0);
		parameters.put("Longitude", 0.0);
        parameters.put("ProviderType", this.specialistModel.getProviderType());
        // resultsModel.getSpecialty() must not be null here.
        parameters.put("SpecialtyCode", this.resultsModel.getSpecialty().getSpecialtyCode());
		parameters.put("UserGroup", 1);
		parameters.put("InternalExternalFlag", "E");
        
        // The dialog cannot be cancelled by the user; it is handed to the task together with the
        // address and installation.
        ProgressDialog progressDialog = ProgressDialog.show(this, null, this.getResources().getString(R.string.loading_dialog_text), true, false);
		progressDialog.setCancelable(false);
		
		InstallationProviderResultTask task = new InstallationProviderResultTask(this, address, installation, progressDialog);
		task.execute(EnvironmentUrl.getBaseUrl(this.getString(R.string.environment)) + "mobapp.service.example/hgb/api/provloc/ProviderLocator/GetTopSpecialistsByZipCode/?appid=YOUR_APP_ID", parameters, "");
	}
}
