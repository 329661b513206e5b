/*
 * Collects a billing address from a state spinner and from name, address, city and ZIP fields.
 * onCreate reads the Profile from the "Model" extra and fills the spinner. loadData hands the four
 * text fields to the session. The ZIP field, the last input, gets the editor action listener. When
 * the screen stops only the name field is emptied, and Up returns the Profile to the parent.
 */
package com.calletro.app.activities.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.model.Profile;

public class PaymentBillingAddressActivity extends BaseActivity
{
	// Handlers
	private TextView.OnEditorActionListener editorActionListener = new PaymentBillingEditorActionListener(this);
	
	// Views
	Spinner stateSpinner;
	EditText zipCode;
	EditText nameField;
	EditText addressField;
	EditText cityField;
	
	// Objects
	Profile model;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setTitle("Billing address");
		analytics.trackPage(this, false, "Billing Address");
		
		model = getIntent().getParcelableExtra("Model");
		
		// Load the state drop down list with the list of available states
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.states_array, android.R.layout.simple_spinner_item);
	    // The closed spinner and its drop-down rows use the platform's simple spinner layouts.
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    stateSpinner.setAdapter(adapter);
	    // Preselects the entry whose text is "Alabama". getPosition returns -1 if the array has no
	    // such entry.
	    stateSpinner.setSelection(adapter.getPosition("Alabama"));
	    
	    // Setup the editor action listener
	    zipCode.setOnEditorActionListener(editorActionListener);
	}
	
	@Override
	protected void setupViews()
	{
		setContentView(R.layout.activity_payment_billing_address);
		
		// Get a handle to the views
		stateSpinner = (Spinner)findViewById(R.id.BillingInfoState);
		zipCode = (EditText)findViewById(R.id.BillingInfoZipCode);
		nameField = (EditText)findViewById(R.id.BillingInfoName);
		addressField = (EditText)findViewById(R.id.BillingInfoAddress);
		cityField = (EditText)findViewById(R.id.BillingInfoCity);
	}
	
	@Override
	protected void loadData()
	{
		// Pass the input fields to the session
		session.setNameField(nameField);
		// Only these four text fields go to the session, and the state spinner is not passed.
		session.setAddressField(addressField);
		session.setCityField(cityField);
		session.setZipCodeField(zipCode);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		
		// Only the name is cleared on stop, so address, city, ZIP and state keep their values when
		// the user comes back.
		nameField.setText(null);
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
				// Returning the Profile on the parent intent lets the previous step keep its plan
				// data.
				upIntent.putExtra("Model", model);
				
				// Navigate the parent activity
				NavUtils.navigateUpTo(this, upIntent);
				
				overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
				
				return true;
		}
		
		return super.onOptionsItemSelected(item);
	}

	
}
