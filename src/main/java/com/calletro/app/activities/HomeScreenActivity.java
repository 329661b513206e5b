/*
 * Home screen that turns four layout areas into navigation targets and checks at launch whether a
 * newer app version exists. BaseActivity.onCreate calls setupViews, which inflates the layout and
 * finds the containers, so listeners can be attached only after super.onCreate returns. Touch
 * listeners open the provider, eligibility, payment and privacy screens, and the options menu
 * offers the provider, eligibility and payment screens. A VersionCheckActivity task fetches
 * version data and, when the server's version is higher, shows a dialog wired to positiveListener
 * and negativeListener.
 */
package com.calletro.app.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calletro.app.R;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.payment.PaymentTypeActivity;
import com.calletro.app.activities.provider.ProviderFindActivity;
import com.calletro.app.util.EnvironmentUrl;

/**
 * Home screen of the application.
 */
public class HomeScreenActivity extends BaseActivity
{
	private LinearLayout providerContainer;
	private LinearLayout eligibilityContainer;
	private LinearLayout paymentContainer;
	private RelativeLayout privacyContainer;
	
	/**
	 * Package-private so VersionCheckActivity can pass both to the update dialog; both are built
	 * during field initialisation, before onCreate runs.
	 */
	DialogInterface.OnClickListener positiveListener = new VersionUpdateListener(this);
	DialogInterface.OnClickListener negativeListener = new DismissDialogListener(this);
	/**
	 * Each touch listener keeps this activity so it can start its screen and set the transition on
	 * it.
	 */
	private View.OnTouchListener providerTouchListener = new ProviderTouchListener(this);
	private View.OnTouchListener eligibilityTouchListener = new EligibilityTouchListener(this);
	private View.OnTouchListener paymentTouchListener = new PaymentTouchListener(this);
	private View.OnTouchListener privacyTouchListener = new PrivacyTouchListener(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        this.analytics.trackPage(this, false, "Home Screen");
        
        // The containers are non-null here only because super.onCreate has already run setupViews.
        this.providerContainer.setOnTouchListener(this.providerTouchListener);
        this.eligibilityContainer.setOnTouchListener(this.eligibilityTouchListener);
        this.paymentContainer.setOnTouchListener(this.paymentTouchListener);
        
        this.privacyContainer.setOnTouchListener(this.privacyTouchListener);

        // The check reports back through VersionCheckActivity.onPostExecute, which may show the
        // update dialog over this screen.
        VersionCheckActivity checker = new VersionCheckActivity(this);
     	// The base part of the address is chosen from the environment string resource.
     	checker.execute(EnvironmentUrl.getBaseUrl(getResources().getString(R.string.environment)) + "mobapp.benefits.example/hgb/api/benesvc/mobileappinformation/?appid=YOUR_APP_ID", null, "");
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.main_menu, menu);
    	// Swaps the home item's icon for the home_on drawable, marking this as the current screen.
    	menu.findItem(R.id.HomeButton).setIcon(getResources().getDrawable(R.drawable.home_on));
    	
		// Returning true makes the inflated menu show.
		return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
    	Intent intent;
    	boolean result = true;
    	
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.LocatorButton:
        	intent = new Intent(getApplicationContext(), ProviderFindActivity.class);
        	startActivity(intent);
            overridePendingTransition(R.anim.slideup, R.anim.holdposition);
            break;
        // Already on the home screen, so the item is consumed without navigating.
        case R.id.HomeButton:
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
        // Any other id goes to the default handling, and its return value is passed on.
        default:
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    
	/**
	 * Called from BaseActivity.onResume; the home screen has nothing to refresh.
	 */
	@Override
	protected void loadData() 
	{	
	}
	
	@Override
	protected void setupViews() 
	{		
		setContentView(R.layout.activity_home_screen);
		this.providerContainer = (LinearLayout)findViewById(R.id.HomeProviderContainer);
		this.eligibilityContainer = (LinearLayout)findViewById(R.id.HomeEligibilityContainer);
		this.paymentContainer = (LinearLayout)findViewById(R.id.HomePaymentContainer);
		this.privacyContainer = (RelativeLayout)findViewById(R.id.HomePrivacyContainer);
	}
}
