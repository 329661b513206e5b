/*
 * Collects card details and fetches the available payment methods as soon as the screen opens,
 * through CreditCardInfoTask under a non-cancelable progress dialog. On submit in production it
 * checks the session and sends the card number to a remote request through CreditCardVaultTask. In
 * other environments it stores the raw number as the card token. loadData gives the card number
 * and expiration fields to the session, whose hasValidCardInfo gates the production path. All card
 * fields are cleared whenever the screen stops.
 */
package com.calletro.app.activities.payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.dialogs.InformationDialog;
import com.calletro.app.model.Profile;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.EnvironmentUrl;
import com.calletro.app.util.ExceptionType;

public class PaymentCreditCardInfoActivity extends BaseActivity
{
	// Handlers
	TextView.OnEditorActionListener editorActionListener = new CreditCardEditorActionListener(this);
	View.OnFocusChangeListener focusChangeListener = new CreditCardFocusChangeListener(this); 
	
	// Views
	EditText cvvField;
	EditText cardNumberField;
	EditText expDateField;
	Spinner cardTypeSpinner;
	
	// Objects
	Profile model;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setTitle("Credit card");
		analytics.trackPage(this, false, "Credit Card");
		
		model = getIntent().getParcelableExtra("Model");
		
		// Create the loading dialog
		ProgressDialog loadingDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_dialog_text), true, false);
		loadingDialog.show();
		// This request starts on every onCreate with no network check, and the dialog is handed to
		// the task.
		loadingDialog.setCancelable(false);
		
		// Create the async task to perform the request
		CreditCardInfoTask infoTask = new CreditCardInfoTask(this, loadingDialog);
		
		// Build the request URL
		String urlBase = EnvironmentUrl.getBaseUrl(getResources().getString(R.string.environment));
		
		String requestURL = String.format("%smobapp.payments.example/app/api/pymt/Payments/GetPaymentMethods/?appid=YOUR_APP_ID", urlBase);
		
		// This request sends no parameter map, and the second and third arguments are empty
		// strings.
		infoTask.execute(requestURL, "", "");
	}
	
	@Override
	protected void setupViews()
	{
		setContentView(R.layout.activity_payment_credit_card_info);
		
		// Get a handle to the views
		cvvField = (EditText)findViewById(R.id.CreditCardInfoCvv);
		cardNumberField = (EditText)findViewById(R.id.CreditCardInfoCCNumber);
		expDateField = (EditText)findViewById(R.id.CreditCardInfoExpDate);
		cardTypeSpinner = (Spinner)findViewById(R.id.CreditCardInfoCardType);
	}
	
	@Override
	protected void loadData()
	{
		// Pass the input fields to the session
		session.setCardNumberField(cardNumberField);
		// The CVV field is not passed to the session.
		session.setExpirationDateField(expDateField);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		
		// Clearing on stop means the card fields are always empty when the user returns to this
		// screen.
		cardNumberField.setText(null);
		expDateField.setText(null);
		cvvField.setText(null);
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
				upIntent.putExtra("Model", model);
				
				// Navigate the parent activity
				NavUtils.navigateUpTo(this, upIntent);
				
				overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
				
				return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Tokenizes the card number in production, otherwise stores it on the model.
	 */
	final void submitCard()
	{
		// Check for prod environment
		if (getResources().getString(R.string.environment).toUpperCase().equals("PROD"))
		{
			// Validation happens only in production, so the non-production path stores whatever
			// text is in the field.
			if (session.hasValidCardInfo())
			{
				// Create the dialog to indicate the request is loading
				ProgressDialog loadingDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_dialog_text), true, false);
				loadingDialog.show();
				loadingDialog.setCancelable(false);
				
				// Create the async task to perform the request
				CreditCardVaultTask cardTask = new CreditCardVaultTask(this, loadingDialog);
				
				// Unlike the other requests, this URL is fixed and does not use EnvironmentUrl.
				// The entered card number is appended as the CC query value.
				String requestUrl = "https://jsonws.payments.example/DV/Tkn.aspx?CC=" + cardNumberField.getText().toString();
				cardTask.execute(requestUrl);
			}
			else
			{			
				// Determine the title and message for the dialog
				String dialogTitle = getResources().getString(R.string.validation_dialog_title_text);
				// If validation fails, an InformationDialog with the validation title and message
				// is shown and nothing is sent.
				String dialogMessage = getResources().getString(R.string.validation_dialog_message_text);
				
				// Create the dialog bundle
				Bundle dialogInfoBundle = new Bundle();
				dialogInfoBundle.putString("title", dialogTitle);
				dialogInfoBundle.putString("message", dialogMessage);
				
				// Create the dialog
				InformationDialog validationDialog = new InformationDialog();
				validationDialog.setArguments(dialogInfoBundle);
				validationDialog.show(getFragmentManager(), "Validation");
			}
		}
		else
		{
			// Grab the card number
			try
			{
				// The entered number itself becomes the card token. Any screen that shows the
				// token's last four characters, such as the confirmation, then shows the number's
				// last four digits.
				model.setCardToken(cardNumberField.getText().toString());
			}
			catch (NullPointerException npEx)
			{
				// A null model makes setCardToken throw here, and the exception dialog is shown in
				// place of a crash.
				AppUtils.createExceptionDialog(ExceptionType.NullPointerException, this).show(getFragmentManager(), "Error");
			}
		}
	}
}
