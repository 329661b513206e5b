package com.calletro.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;

import com.calletro.app.R;
import com.calletro.app.analytics.AnalyticsTracker;
import com.calletro.core.Session;
import com.calletro.crypto.EncryptionService;

/**
 * Base class for the application's activities.
 */
public abstract class BaseActivity extends Activity 
{
	public Session session;
	public EncryptionService encryptionService;
	public AnalyticsTracker analytics;

	/**
	 * Blocks screenshots, sets up the views and creates the shared helpers.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // FLAG_SECURE blocks screenshots and display on non-secure screens for every subclass.
        this.getWindow().setFlags(
                LayoutParams.FLAG_SECURE, 
                LayoutParams.FLAG_SECURE);
        
        // Runs before analytics and session exist, so setupViews must not use them. Subclasses may
        // use them only after calling super.onCreate.
        setupViews();
        this.analytics = new AnalyticsTracker();
        this.session = new Session();
        
        // If the constructor throws, encryptionService stays null and the activity still opens.
        try
        {
        	this.encryptionService = new EncryptionService();
        }
        catch(Exception e)
        {
        	
        }
    }
	
	@Override
    public void onResume()
	{
		super.onResume();
		// Reloads on every resume, not only the first.
		loadData();
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
	}

	/**
	 * Abstract function, meant to be used to load the activity views. 
	 * This is a necessary implementation
	 */
	protected abstract void setupViews();
	 
	/**
	 * Abstract function, meant to be used to load any needed data. 
	 * This is a necessary implementation.
	 */
	protected abstract void loadData();
}
