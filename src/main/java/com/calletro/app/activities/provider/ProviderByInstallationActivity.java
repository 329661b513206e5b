/*
 * Sets up the installation results screen on top of its parent class and handles its action bar
 * items. onCreate attaches a click listener to the inherited results list. Each menu item either
 * navigates up, opens another top-level screen, or is passed to the parent class.
 */
package com.calletro.app.activities.provider;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.widget.AdapterView;

import com.calletro.app.R;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.payment.PaymentTypeActivity;

/**
 * Provider by installation activity
 */
public class ProviderByInstallationActivity extends ProviderByInstallationActivity2
{
	/**
	 * Built with this activity during field initialization, before onCreate runs, and attached to
	 * the list only in onCreate.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ProviderByInstallationItemClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// resultsList is inherited and dereferenced here, so it must already be assigned when
		// super.onCreate returns.
		this.resultsList.setOnItemClickListener(this.itemClickListener);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
        {
        	case android.R.id.home:
        		Intent parentActivityIntent = NavUtils.getParentActivityIntent(this);
	    		// Sends providerModel back to the parent under the ProviderModel key, the same key
	    		// ProviderByLocationActivity.onCreate reads.
	    		parentActivityIntent.putExtra("ProviderModel", this.providerModel);
	    		NavUtils.navigateUpTo(this, parentActivityIntent);
	    		this.overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
	    		
	    		return true;
        	case R.id.HomeButton:
        		Intent homeActivityIntent = new Intent(this.getApplicationContext(), HomeScreenActivity.class);
        		// CLEAR_TOP finishes any screens stacked above an existing home screen in the task
        		// instead of piling a new one on top.
        		homeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		homeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		this.startActivity(homeActivityIntent);
        		this.overridePendingTransition(R.anim.slideup, R.anim.holdposition);
        		
        		return true;
        	case R.id.LocatorButton:
        		// The locator item is consumed without any action.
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

        return super.onOptionsItemSelected(item);
    }
}
