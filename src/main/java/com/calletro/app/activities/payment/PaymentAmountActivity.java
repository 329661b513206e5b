/*
 * Shows the coverage rate choices for the plan in the "Model" extra and starts a network request
 * for them. onCreate reads the Profile and labels the individual and family headers from its plan
 * name. With a network it calls fetchCoverageRates, and without one it shows a ConnectionDialog.
 * fetchCoverageRates opens a non-cancelable progress dialog and hands it, with the activity, to
 * PaymentAmountRatesTask together with the URL and request map. On Up the same Profile is put back
 * on the parent intent. The lists, rates, model and handlers have package access.
 */
package com.calletro.app.activities.payment;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.dialogs.ConnectionDialog;
import com.calletro.app.model.PaymentAmount;
import com.calletro.app.model.Profile;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.EnvironmentUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentAmountActivity extends BaseActivity
{
	// Handlers
	AdapterView.OnItemClickListener itemClickListener = new PaymentAmountItemClickListener(this);
	TextView.OnEditorActionListener editorActionListener = new PaymentAmountEditorActionListener(this);
	
	// Views
	private TextView individualInfoHeader;
	private TextView familyInfoHeader;
	ListView individualList;
	ListView familyList;
	EditText otherAmount;
	
	// Objects
	List<PaymentAmount> rates;
	/**
	 * Profile read from the "Model" extra. When the extra is missing it stays null, and onCreate
	 * then does nothing beyond tracking the page.
	 */
	Profile model;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The header views used below are assigned only in setupViews, so they must already be set
		// by the time super.onCreate returns.
		super.onCreate(savedInstanceState);
		
		setTitle("Payment amount");
		analytics.trackPage(this, false, "Payment Amount");
		
		model = getIntent().getParcelableExtra("Model");
		
		// The map is filled only when a Profile is present, with the plan ID under "PlanID" and
		// the HCDP code under "HCDPCode".
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		if (model != null)
		{
			// Request parameters
			parameters.put("PlanID", model.getPlanId());
			parameters.put("HCDPCode", model.getHcdpCode());
			
			// Set the text for the info headers
			individualInfoHeader.setText(model.getPlanName() + " individual");
			
			// The name is upper-cased first, so any casing of TYA matches, such as "tya" or "Tya".
			// For that plan only the individual header is kept, and the family header is removed
			// from layout with GONE.
			if (!model.getPlanName().toUpperCase().equals("TYA"))
			{
				familyInfoHeader.setText(model.getPlanName() + " family");
			}
			else
			{
				familyInfoHeader.setVisibility(View.GONE);
			}
			
			// If the user is connected so 3G or WiFi so we can load the rates
			if (AppUtils.isNetworkAvailable(this))
			{
				// Fetch the rates for the given plan type (with standard UI)
				fetchCoverageRates(parameters);
			}
			// Else no internet
			else
			{
				// Determine the title and message for the dialog
				String dialogTitle = getResources().getString(R.string.connection_message_title_text);
				String dialogMessage = getResources().getString(R.string.connection_message_message_text);
				
				// Create the dialog bundle
				Bundle dialogInfoBundle = new Bundle();
				dialogInfoBundle.putString("title", dialogTitle);
				dialogInfoBundle.putString("message", dialogMessage);
				
				// Create the dialog
				DialogFragment connectionDialog = new ConnectionDialog();
				connectionDialog.setArguments(dialogInfoBundle);
				connectionDialog.show(getFragmentManager(), "Connection");
			}
		}
	}
	
	@Override
	protected void setupViews()
	{
		setContentView(R.layout.activity_payment_amount);
		
		// Get a handle to the views
		individualInfoHeader = (TextView)findViewById(R.id.PaymentAmountIndividualInfoHeader);
		familyInfoHeader = (TextView)findViewById(R.id.PaymentAmountFamilyInfoHeader);
		individualList = (ListView)findViewById(R.id.PaymentAmountIndividual);
		familyList = (ListView)findViewById(R.id.PaymentAmountFamily);
		otherAmount = (EditText)findViewById(R.id.PaymentAmountOther);
	}
	
	@Override
	protected void loadData()
	{
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Intent upIntent;
		
		switch (item.getItemId())
		{
			case android.R.id.home:
				
				// Create the parent activity intent
				upIntent = NavUtils.getParentActivityIntent(this);		
				// Putting the Profile back on the intent lets the parent reopen with the plan it
				// was showing. Without it the parent would get no "Model" extra.
				upIntent.putExtra("Model", model);
				
				// Navigate the parent activity
				NavUtils.navigateUpTo(this, upIntent);
				
				// Called right after navigating so the slide-right animation replaces the default
				// transition.
				overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
				
				return true;
		}
		
		// Menu items other than Up are left to the base class.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Fetches the coverage rates for a given plan.
	 * 
	 * @param parameters	A map of the parameters for the request
	 */
	private void fetchCoverageRates(Map<String, Object> parameters)
	{
		// Create the dialog to indicate the request is loading
		ProgressDialog loadingDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_dialog_text), true, false);
		// ProgressDialog.show has already displayed the dialog as indeterminate and
		// non-cancelable, so the user cannot dismiss it while the rates load.
		loadingDialog.show();
		loadingDialog.setCancelable(false);
		
		// Create the async task to perform the request
		PaymentAmountRatesTask task = new PaymentAmountRatesTask(this, loadingDialog);
		
		// Build the request URL
		String urlBase = EnvironmentUrl.getBaseUrl(getResources().getString(R.string.environment));
		
		// The base URL goes directly in front of the path with no separator added, so whatever
		// getBaseUrl returns for the environment resource must end where the path begins.
		String requestURL = String.format("%smobapp.payments.example/app/api/pymt/Payments/GetCoverageRates/?appid=YOUR_APP_ID", urlBase);
		
		// Passes the URL, the parameter map and an empty third argument to the task.
		task.execute(requestURL, parameters, "");
	}
}
