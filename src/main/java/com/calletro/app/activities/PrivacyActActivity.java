/*
 * Shows a fixed privacy-warning page in a WebView and returns to its parent screen from the action
 * bar's up button. The WebView is found in setupViews, which BaseActivity.onCreate calls, so
 * loadUrl after super.onCreate has a view to load into.
 */
package com.calletro.app.activities;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.webkit.WebView;

import com.calletro.app.R;

public class PrivacyActActivity extends BaseActivity
{
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.analytics.trackPage(this, false, "Privacy Act");
		
		this.setTitle("Privacy act");
		
		this.webView.loadUrl("https://infocenter.benefits.example/South/Bene/obs/BeneAdmin/PrivacyWarning.htm");
	}
	
	@Override
	protected void setupViews() 
	{
		setContentView(R.layout.activity_privacy_act);
        this.webView = (WebView) findViewById(R.id.PrivacyActWebView);
	}
	
	@Override
	protected void loadData() 
	{
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
    	boolean result = true;
    	
        switch (item.getItemId()) 
        {
        case android.R.id.home:
        	// The parent intent comes from the manifest's parent declaration; the reversed slide
        	// matches the transition BaseActivity uses on back press.
        	NavUtils.navigateUpTo(this, NavUtils.getParentActivityIntent(this));
        	overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
            break;
        
        default:
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
