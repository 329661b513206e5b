/*
 * Runs the installation search for the hospital flow. It reuses
 * ProviderByInstallationUpdateActivity and replaces its single top specialists search with a
 * choice of two requests. The first is a specialty list request that sends only the zip code. The
 * second is a full address request for top specialists that also needs the inherited
 * specialistModel and the specialty in resultsModel. Each request runs on its own task behind a
 * progress dialog the user cannot cancel.
 */
package com.calletro.app.activities.provider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.calletro.app.R;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.payment.PaymentTypeActivity;
import com.calletro.app.model.LinkItem;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.EnvironmentUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Provider by installation hospital activity
 */
public class ProviderByInstallationHospitalUpdateActivity extends ProviderByInstallationUpdateActivity
{
	/**
	 * Up navigation returns all three models to the parent, under the extra keys that the parent
	 * search options screen reads in onCreate.
	 */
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
	    	// default sits between the cases, but Java matches case labels regardless of their
	    	// order. The Home, Locator, Eligibility and Payment ids still reach their own
	    	// branches, and only other ids reach super.
	    	default:
	        	return super.onOptionsItemSelected(item);
        	case R.id.HomeButton:
        		Intent homeActivityIntent = new Intent(this.getApplicationContext(), HomeScreenActivity.class);
        		homeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		homeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		this.startActivity(homeActivityIntent);
        		this.overridePendingTransition(R.anim.slideup, R.anim.holdposition);
        		
        		return true;
        	// The locator item is consumed without any action.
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
	 * The showingSpecialties flag on resultsModel decides which lookup runs: the hospital specialty list or
	 * the top specialists. Both paths read resultsModel and specialistModel, which are filled from
	 * intent extras in the parent's onCreate.
	 */
	@Override
	protected void searchProviders(Address address, LinkItem installation)
	{
		// The flag is read on every call, so the same screen serves either list depending on the
		// resultsModel it was started with.
		if(this.resultsModel.isShowingSpecialties())
		{
			this.loadHospitalSpecialties(address, installation);
		}
		else
		{
			this.loadTopSpecialists(address, installation);
		}
	}
	
    /**
     * Loads the hospital's specialties
     */
    private void loadHospitalSpecialties(Address address, LinkItem installation)
    {
    	Map<String, Object> parameters = new HashMap<String, Object>();
    	// Only the postal code places this request; an address without one sends a null ZipCode.
    	parameters.put("ZipCode", address.getPostalCode());
		// Both coordinates are fixed at 0.0 here rather than read from the address.
		parameters.put("Latitude", 0.0);
		parameters.put("Longitude", 0.0);
		parameters.put("UserGroup", 1);
		parameters.put("InternalExternalFlag", "E");
		
    	// The arguments are context, no title, the loading message, indeterminate and not
    	// cancelable. The extra setCancelable(false) repeats that the user cannot dismiss the
    	// dialog.
    	ProgressDialog progressDialog = ProgressDialog.show(this, null, this.getResources().getString(R.string.loading_dialog_text), true, false);
		progressDialog.setCancelable(false);
		
		// The task receives the address and the open dialog; the installation is not passed on
		// this path.
		HospitalSearchResultTask task = new HospitalSearchResultTask(this, address, progressDialog);
		// The URL is the environment's base URL plus the service path; the parameter map and an
		// empty string follow as further task arguments.
		task.execute(EnvironmentUrl.getBaseUrl(this.getString(R.string.environment)) + "mobapp.service.example/hgb/api/provloc/ProviderLocator/GetHospitalSpecialtyList/?appid=YOUR_APP_ID", parameters, "");
    }
    
    /**
     * Loads the top specialists
     */
    private void loadTopSpecialists(Address address, LinkItem installation)
    {
    	Map<String, Object> parameters = new HashMap<String, Object>();
        // getMaxAddressLineIndex is -1 when the address has no lines, so an empty string is sent
        // instead of calling getAddressLine(0).
        parameters.put("Address", (address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : ""));
        parameters.put("State", AppUtils.getStateAbbreviation(this, address.getAdminArea()));
        // When the geocoder gives no locality, the label of the selected installation is sent as the
        // city.
        parameters.put("City", (address.getLocality() == null ? installation.getLabel() : address.getLocality()));
        parameters.put("ZipCode", address.getPostalCode());
		parameters.put("Latitude", 0.0);
		parameters.put("Longitude", 0.0);
        // ProviderType comes from specialistModel. SpecialtyCode needs resultsModel.getSpecialty()
        // to be non-null.
        parameters.put("ProviderType", this.specialistModel.getProviderType());
        parameters.put("SpecialtyCode", this.resultsModel.getSpecialty().getSpecialtyCode());
		parameters.put("UserGroup", 1);
		parameters.put("InternalExternalFlag", "E");
        
        ProgressDialog progressDialog = ProgressDialog.show(this, null, this.getResources().getString(R.string.loading_dialog_text), true, false);
		progressDialog.setCancelable(false);
		
		// Unlike the specialty path, this task is also given the installation.
		HospitalInstallationResultTask task = new HospitalInstallationResultTask(this, address, installation, progressDialog);
		task.execute(EnvironmentUrl.getBaseUrl(this.getString(R.string.environment)) + "mobapp.service.example/hgb/api/provloc/ProviderLocator/GetTopSpecialistsByZipCode/?appid=YOUR_APP_ID", parameters, "");
    }
}
