/*
 * Collects an ID and a date of birth for a plan and checks them with a remote service. onCreate
 * reads the Profile, sends a page event that names the plan, and sets the header and visible rows
 * by plan. The date of birth field carries the editor action listener. checkCredentials encrypts
 * both inputs and starts DeersValidationTask under a progress dialog. fetchLastPayment accepts a
 * dialog that is already showing and starts RecentPaymentCheckTask without opening another. Menu
 * handling matches the other main screens, except that the payment item does nothing here.
 */
package com.calletro.app.activities.payment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.provider.ProviderFindActivity;
import com.calletro.app.model.Profile;
import com.calletro.app.util.EnvironmentUrl;
import com.calletro.app.util.MembershipType;

import java.util.HashMap;
import java.util.Map;

public class PaymentIdentificationActivity extends BaseActivity
{	
	// Handlers
	private TextView.OnEditorActionListener editorActionListener = new IdentificationEditorActionListener(this);
	private View.OnTouchListener touchListener = new TricareIdHelpTouchListener(this);
	DialogInterface.OnClickListener negativeClickListener = new HomeScreenDialogClickListener(this);
	DialogInterface.OnClickListener positiveClickListener = new PaymentAmountDialogClickListener(this);
	
	// Views
	EditText tricareIdField;
	/**
	 * Row holding the ID field, made visible for every plan except TYA.
	 */
	private TableRow tricareIdContainer;
	EditText dateOfBirthField;
	TextView tricareIdHelp;
	private TextView headerText;
	
	// Objects
	Profile model;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setTitle("Payment");
		
		model = getIntent().getParcelableExtra("Model");
		
		// trackPageForPlan and the check below both need getPlanName to match a MembershipType
		// constant name exactly, case included. Otherwise valueOf throws IllegalArgumentException.
		if (model != null)
		{
			// Track this page for the plan
			trackPageForPlan();

			// Every plan except TYA asks for the sponsor's information
			if (!MembershipType.valueOf(model.getPlanName()).equals(MembershipType.TYA))
			{
				headerText.setText(R.string.payment_identification_sponsor_info_header);
				
				// Show the additional field for selective plan types
				tricareIdContainer.setVisibility(View.VISIBLE);
				
				// For the last field the editor action listener needs to be added
				dateOfBirthField.setOnEditorActionListener(editorActionListener);
			}
			else
			{
				// For TYA the ID row keeps the visibility set in the layout, and the header asks
				// for beneficiary rather than sponsor details.
				headerText.setText(R.string.payment_identification_beneficiary_info_header);
				
				// For the last field the editor action listener needs to be added
				dateOfBirthField.setOnEditorActionListener(editorActionListener); 
			}
			
			// Add the handler for the on screen Tricare ID help text
			tricareIdHelp.setOnTouchListener(touchListener);
		}
	}
	
	@Override
	protected void setupViews()
	{
		setContentView(R.layout.activity_payment_identification);
		
		// Get a handle to each View
		tricareIdField = (EditText)findViewById(R.id.PaymentIdentificationTricareId);
		tricareIdContainer = (TableRow)findViewById(R.id.PaymentIdentificationTricareIdContainer);
		dateOfBirthField = (EditText)findViewById(R.id.PaymentIdentificationDateOfBirth);
		tricareIdHelp = (TextView)findViewById(R.id.PaymentIdentificationTricareIdHelp);
		headerText = (TextView)findViewById(R.id.PaymentIdentificationHeader);
	}
	
	@Override
	protected void loadData()
	{
		// Pass the input fields to the session
		session.setTricareIdField(tricareIdField);
		session.setBirthDateField(dateOfBirthField);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		
		// Both identifying fields are emptied whenever the screen stops.
		tricareIdField.setText(null);
		dateOfBirthField.setText(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present
		getMenuInflater().inflate(R.menu.main_menu, menu);
		
		// Set the payment icon to be on
		MenuItem paymentMenuButton = menu.findItem(R.id.PaymentButton);
	    paymentMenuButton.setIcon(getResources().getDrawable(R.drawable.payment_on));
	    
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Intent intent;
		
		switch (item.getItemId())
		{
			case android.R.id.home:
				
				// Create the parent activity intent
				Intent upIntent = NavUtils.getParentActivityIntent(this);		
				
				// Navigate the parent activity
				NavUtils.navigateUpTo(this, upIntent);
				
				// Unlike the later payment steps, no Profile is put on the up intent here.
				overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
				
				break;
				
			case R.id.HomeButton:
				
				intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				overridePendingTransition(R.anim.slideup, R.anim.holdposition);				
				break;
			
			case R.id.LocatorButton:
				
				intent = new Intent(getApplicationContext(), ProviderFindActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slideup, R.anim.holdposition);
				break;
				
			case R.id.EligibilityButton:
				
				intent = new Intent(getApplicationContext(), EligibilityCheckActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slideup, R.anim.holdposition);
				break;
				
			case R.id.PaymentButton:
				
				// Nothing to do - we are already on this page!
				
				break;
				
			default:
				
				return super.onOptionsItemSelected(item);
		}
		
		return true;
	}
	
	/**
	 * Reports the page name for the selected plan type.
	 */
	private void trackPageForPlan()
	{
		// Report the page name for the activity
		if (MembershipType.valueOf(model.getPlanName()).equals(MembershipType.Prime))
		{
			analytics.trackPage(this, false, "Identifying Information (Prime)");
		}
		else if (MembershipType.valueOf(model.getPlanName()).equals(MembershipType.TRS))
		{
			analytics.trackPage(this, false, "Identifying Information (TRS)");
		}
		else if (MembershipType.valueOf(model.getPlanName()).equals(MembershipType.TRR))
		{
			analytics.trackPage(this, false, "Identifying Information (TRR)");
		}
		else if (MembershipType.valueOf(model.getPlanName()).equals(MembershipType.CHCBP))
		{
			analytics.trackPage(this, false, "Identifying Information (CHCBP)");
		}
		else
		{
			// Reached for TYA and for any MembershipType constant not tested above.
			analytics.trackPage(this, false, "Identifying Information (TYA)");
		}
	}
	
	/**
	 * Validates the entered credentials with the web service
	 */
	final void checkCredentials()
	{
		// Setup the request parameters
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		// One secret is used as the IV for both encrypted fields.
		String iv = encryptionService.getSecret();
		String tricareId = "";
		String dob = "";
		
		try
		{
			// tricareIdField is read even when its row was not made visible.
			tricareId = encryptionService.encrypt(tricareIdField.getText().toString(), iv);
			dob = encryptionService.encrypt(dateOfBirthField.getText().toString(), iv);
		}
		catch (Exception ex)
		{
		}
		
		// If encryption throws, any value not yet encrypted stays an empty string and is still put
		// in the map.
		parameters.put("TricareID", tricareId);
		parameters.put("DOB", dob);
		parameters.put("PlanID", model.getPlanId());
		
		// Create the dialog to indicate the request is loading
		ProgressDialog loadingDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_dialog_text), true, false);
		loadingDialog.show();
		loadingDialog.setCancelable(false);
		
		// Create the async task to perform the request
		DeersValidationTask deersTask = new DeersValidationTask(this, loadingDialog);
		
		// Build the request URL
		String urlBase = EnvironmentUrl.getBaseUrl(getString(R.string.environment));
				
		// The environment base URL goes directly in front of the path, the same way as on the
		// other payment screens.
		String requestURL = String.format("%smobapp.payments.example/app/api/pymt/Payments/HasValidCredentials/?appid=YOUR_APP_ID", urlBase);
		
		deersTask.execute(requestURL, parameters, "");
	}
	
	/**
	 * Requests the last payment made for the sponsor and plan.
	 */
	final void fetchLastPayment(ProgressDialog deersLoadingDialog)
	{
		// Setup the request parameters
		Map<String, Object> parameters = new HashMap<String, Object>();
		// The sponsor SSN and plan ID are read from the Profile, so it must already hold them when
		// this is called.
		parameters.put("SponsorSSN", model.getSponsorSsn());
		parameters.put("PlanId", model.getPlanId());
		
		// Create the async task to perform the request
		RecentPaymentCheckTask paymentTask;
		try
		{
			// No new dialog is opened here, and the caller's dialog is handed on to this task.
			paymentTask = new RecentPaymentCheckTask(this, deersLoadingDialog);
			// Build the request URL
			String urlBase = EnvironmentUrl.getBaseUrl(getString(R.string.environment));
					
			String requestURL = String.format("%smobapp.payments.example/app/api/pymt/Payments/GetLastPaymentDetail/?appid=YOUR_APP_ID", urlBase);
			
			paymentTask.execute(requestURL, parameters, "");
		}
		catch (Exception ex)
		{
			// Any exception while creating or starting the task is only logged at debug level, and
			// nothing is shown to the user.
			Log.d("PaymentIdenThrow", ex.getMessage());
		}
	}
}
