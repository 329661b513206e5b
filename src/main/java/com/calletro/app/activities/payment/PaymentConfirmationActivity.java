/*
 * Shows the receipt for a completed payment, built from the Profile in the "Model" extra. It shows
 * a masked ID, the cardholder name, date, confirmation number, plan, the last four characters of
 * the card token and the amount. The ID and name arrive encrypted and are decrypted with the
 * secret from encryptionService.getSecret. The email button and address field get touch and editor
 * listeners, and the email dialog and its click listeners are held here. The main menu shows the
 * payment icon switched on, and Back always leads to the payment type screen. Views and model are
 * protected so PaymentConfirmationErrorActivity can refill them.
 */
package com.calletro.app.activities.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.provider.ProviderFindActivity;
import com.calletro.app.dialogs.EmailDialog;
import com.calletro.app.model.Profile;

public class PaymentConfirmationActivity extends BaseActivity
{
	// Handlers
	private View.OnTouchListener touchListener = new PaymentConfirmationTouchListener(this);
	private TextView.OnEditorActionListener editorActionListener = new EmailEditorActionListener(this);
	DialogInterface.OnClickListener negativeClickListener = new EmailDismissListener(this);
	DialogInterface.OnClickListener positiveClickListener = new SendEmailClickListener(this);
	
	// Dialog
	EmailDialog emailDialog;
	
	// Views
	protected TextView ssnText;
	protected TextView nameText;
	protected TextView dateText;
	protected TextView numberText;
	protected TextView planText;
	protected TextView paymentMethodText;
	protected TextView paymentAmountText;
	protected Button emailButton;
	EditText emailAddressField;
	TableLayout emailContainer;
	LinearLayout emailSentContainer;
	TextView emailSentText;
	protected TextView resultHeader;
	protected TextView resultMessage;
	/**
	 * Row that holds additionalInfoText. It is hidden on a normal confirmation and made visible by
	 * the error subclass.
	 */
	protected TableRow additionalInfoContainer;
	protected TextView additionalInfoText;
	
	// Objects
	protected Profile model;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTitle("Payment confirmation");
		
		model = getIntent().getParcelableExtra("Model");
		
		if (model != null)
		{
			// Parse the encrypted information for the user's identifying information
			String iv = encryptionService.getSecret();
			String ssn = "";
			String name = "";
			
			try
			{
				ssn = encryptionService.decrypt(model.getTricareId(), iv);
				
				// A nine-character ID shows only its last four characters, so "123456789" becomes
				// "*** ** 6789".
				if (ssn.length() == 9)
				{
					ssn = String.format("*** ** %s", ssn.substring(5, 9));
				}
				else if (ssn.length() > 0) // TYA asks for no ID, so there is nothing to mask
				{
					// Any other non-empty length keeps only its last three characters behind eight
					// asterisks, so "ABCDEFGHIJK" becomes "********IJK".
					ssn = String.format("********%s", ssn.substring(ssn.length() - 3));
				}
				
				name = encryptionService.decrypt(model.getCardholderName(), iv);
			}
			catch (Exception ex)
			{
			}
			
			// The page is tracked only when a Profile is present.
			analytics.trackPage(this, false, "Confirmation");
			
			// Set the text for each readonly field
			ssnText.setText(ssn);
			nameText.setText(name);
			dateText.setText(model.getPaymentDate());
			numberText.setText(model.getConfirmationNumber());
			planText.setText(model.getPlanName());
			// Keeps the last four characters of the card token, so "tok_abcd1234" gives " ending
			// in 1234". The leading space is part of the shown text.
			paymentMethodText.setText(" ending in " + model.getCardToken().substring(model.getCardToken().length() - 4));
			paymentAmountText.setText(model.getPaymentAmount());
			
			// Hide the additional information area
			additionalInfoContainer.setVisibility(View.GONE);
			
			emailButton.setOnTouchListener(touchListener);
			emailAddressField.setOnEditorActionListener(editorActionListener);
		}
	}
	
	@Override
	protected void setupViews()
	{
		setContentView(R.layout.activity_payment_confirmation);

		// Get a handle to each View
		ssnText = (TextView)findViewById(R.id.PaymentConfirmationSSN);
		nameText = (TextView)findViewById(R.id.PaymentConfirmationName);
		dateText = (TextView)findViewById(R.id.PaymentConfirmationDate);
		numberText = (TextView)findViewById(R.id.PaymentConfirmationNumber);
		planText = (TextView)findViewById(R.id.PaymentConfirmationPlan);
		paymentMethodText = (TextView)findViewById(R.id.PaymentConfirmationPaymentMethod);
		paymentAmountText = (TextView)findViewById(R.id.PaymentConfirmationPaymentAmount);
		emailButton = (Button)findViewById(R.id.PaymentConfirmationEmailButton);
		emailAddressField = (EditText)findViewById(R.id.PaymentConfirmationEmailAddress);
		emailContainer = (TableLayout)findViewById(R.id.PaymentConfirmationEmailContainer);
		emailSentContainer = (LinearLayout)findViewById(R.id.PaymentConfirmationEmailSentContainer);
		emailSentText = (TextView)findViewById(R.id.PaymentConfirmationEmailSentText);
		resultHeader = (TextView)findViewById(R.id.PaymentConfirmationResultHeader);
		resultMessage = (TextView)findViewById(R.id.PaymentConfirmationResultMessage);
		additionalInfoContainer = (TableRow)findViewById(R.id.PaymentConfirmationAdditionalInfoContainer);
		additionalInfoText = (TextView)findViewById(R.id.PaymentConfirmationAdditionalInfo);
	}
	
	@Override
	protected void loadData()
	{
	}
 
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present
		getMenuInflater().inflate(R.menu.main_menu, menu);
		
		// Set the payment icon to be on
		MenuItem paymentMenuButton = menu.findItem(R.id.PaymentButton);
	    // Only the payment item's icon changes, and every other item stays as inflated from
	    // main_menu.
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
				// Returning the Profile lets the parent step reopen with the same payment data.
				upIntent.putExtra("Model", model);
				
				// Navigate the parent activity
				NavUtils.navigateUpTo(this, upIntent);
				
				overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
				
				break;
				
			case R.id.HomeButton:
				
				intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
				// With CLEAR_TOP and NEW_TASK, a home screen already in the task is brought
				// forward and the activities above it, this one included, are closed.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				overridePendingTransition(R.anim.slideup, R.anim.holdposition);
				
				break;
			
			case R.id.LocatorButton:
				
				// The locator, eligibility and payment items start their screens without the
				// Profile and slide them up.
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
				
				intent = new Intent(getApplicationContext(), PaymentTypeActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slideup, R.anim.holdposition);
				
				break;
				
			default:
				
				// Unhandled items go to the base class, and every handled case breaks out to
				// return true.
				return super.onOptionsItemSelected(item);
		}
		
		return true;
	}
	
	@Override
	public void onBackPressed()
	{		
		// super.onBackPressed finishes this screen first, and the payment type screen is then
		// started. Back therefore leads there rather than to the previous payment step.
		super.onBackPressed();
		
		Intent intent;
		intent = new Intent(this, PaymentTypeActivity.class);
		startActivity(intent);				
		overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
	}
}
