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
 * Provider by installation pcm activity
 */
public class ProviderByInstallationPcmUpdateActivity extends ProviderByInstallationUpdateActivity
{
	/**
	 * Up navigation returns all three models to the parent, under the extra keys that the parent
	 * search options screen reads.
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
	 * The showingSpecialties flag on resultsModel chooses between the PCM specialty list and the PCMs for one
	 * specialty. The models it reads come from intent extras in the parent's onCreate.
	 */
	@Override
	protected void searchProviders(Address address, LinkItem installation)
	{
		if(this.resultsModel.isShowingSpecialties())
		{
			this.loadPcmSpecialties(address, installation);
		}
		else
		{
			this.loadPcmsBySpecialty(address, installation);
		}
	}
	
    /**
     * Loads the pcm's specialties
     */
    private void loadPcmSpecialties(Address address, LinkItem installation)
    {
    	// The PCM specialty list uses only the postal code from the address. The coordinates are
    	// always 0.0.
    	Map<String, Object> parameters = new HashMap<String, Object>();
    	parameters.put("ZipCode", address.getPostalCode());
		parameters.put("Latitude", 0.0);
		parameters.put("Longitude", 0.0);
		parameters.put("UserGroup", 1);
		parameters.put("InternalExternalFlag", "E");
		
    	// The dialog cannot be cancelled. PcmSpecialtyResultTask receives it together with the
    	// address.
    	ProgressDialog progressDialog = ProgressDialog.show(this, null, this.getResources().getString(R.string.loading_dialog_text), true, false);
		progressDialog.setCancelable(false);
		
		PcmSpecialtyResultTask task = new PcmSpecialtyResultTask(this, address, progressDialog);
		task.execute(EnvironmentUrl.getBaseUrl(this.getString(R.string.environment)) + "mobapp.service.example/hgb/api/provloc/ProviderLocator/GetPcmSpecialtyList/?appid=YOUR_APP_ID", parameters, "");
    }
    
    /**
     * Loads the pcm's
     */
    private void loadPcmsBySpecialty(Address address, LinkItem installation)
    {
    	Map<String, Object> parameters = new HashMap<String, Object>();
        // getMaxAddressLineIndex is -1 when the address has no lines, so an empty string is sent
        // in that case.
        parameters.put("Address", (address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : ""));
        parameters.put("State", AppUtils.getStateAbbreviation(this, address.getAdminArea()));
        // The installation label is used as the city when the geocoder returns no locality.
        parameters.put("City", (address.getLocality() == null ? installation.getLabel() : address.getLocality()));
        parameters.put("ZipCode", address.getPostalCode());
		parameters.put("Latitude", 0.0);
		parameters.put("Longitude", 0.0);
        // This needs specialistModel, and resultsModel with a non-null specialty. The specialty code
        // is taken from the selected results entry.
        parameters.put("ProviderType", this.specialistModel.getProviderType());
        parameters.put("SpecialtyCode", this.resultsModel.getSpecialty().getSpecialtyCode());
		parameters.put("UserGroup", 1);
		parameters.put("InternalExternalFlag", "E");
        
        ProgressDialog progressDialog = ProgressDialog.show(this, null, this.getResources().getString(R.string.loading_dialog_text), true, false);
		progressDialog.setCancelable(false);
		
		// PcmProviderResultTask is also given the installation, so it can use it when handling the
		// results.
		PcmProviderResultTask task = new PcmProviderResultTask(this, address, installation, progressDialog);
		task.execute(EnvironmentUrl.getBaseUrl(this.getString(R.string.environment)) + "mobapp.service.example/hgb/api/provloc/ProviderLocator/GetPcmsBySpecialty/?appid=YOUR_APP_ID", parameters, "");
    }
}
