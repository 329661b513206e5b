/*
 * Reuses the confirmation layout to report a failed transaction. The parent's onCreate fills the
 * fields first. onCreate here then decrypts and masks the same values again, relabels the number
 * as a transaction number and shows the response code in the extra row. It also hides the email
 * button and switches the header and message to an error. Back returns to PaymentSummaryActivity
 * with the Profile.
 */
package com.calletro.app.activities.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calletro.app.R;

public class PaymentConfirmationErrorActivity extends PaymentConfirmationActivity
{
	// Views
	protected TextView numberLabel;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The parent onCreate runs in full first, including its field setup and, when a Profile is
		// present, its "Confirmation" page event. Everything set below overrides that.
		super.onCreate(savedInstanceState);
		
		analytics.trackPage(this, false, "Payment Error");
		
		String iv = encryptionService.getSecret();
		String ssn = "";
		String name = "";
		
		try
		{
			// Masking follows the parent's rule: nine characters keep the last four, and other
			// non-empty lengths keep the last three.
			ssn = encryptionService.decrypt(model.getTricareId(), iv);
			
			if (ssn.length() == 9)
			{
				ssn = String.format("*** ** %s", ssn.substring(5, 9));
			}
			else if (ssn.length() > 0) // TYA asks for no ID, so there is nothing to mask
			{
				ssn = String.format("********%s", ssn.substring(ssn.length() - 3));
			}
			
			name = encryptionService.decrypt(model.getCardholderName(), iv);
		}
		catch (Exception ex)
		{
		}
		
		// Set the text for each readonly field
		ssnText.setText(ssn);
		nameText.setText(name);
		dateText.setText(model.getPaymentDate());
		numberLabel.setText("Transaction number");
		numberText.setText(model.getConfirmationNumber());
		planText.setText(model.getPlanName());
		paymentMethodText.setText(" ending in " + model.getCardToken().substring(model.getCardToken().length() - 4));
		paymentAmountText.setText(model.getPaymentAmount());
		// The Profile's response code fills the row that the parent hid.
		additionalInfoText.setText(model.getResponseCode());
		additionalInfoContainer.setVisibility(View.VISIBLE);
		
		emailButton.setVisibility(View.GONE);
		
		resultHeader.setText("The transaction could not be processed!");
		resultHeader.setTextColor(getResources().getColor(R.color.humana_red));
		resultMessage.setText("This transaction could not be processed. There was an error that occurred during the transaction. Please try again.");
	}
	
	@Override
	public void onBackPressed()
	{		
		// finish rather than super, whose handler would also open the payment type screen.
		finish();
		
		Intent intent;
		intent = new Intent(this, PaymentSummaryActivity.class);
		// Unlike the parent, Back here passes the Profile on so the summary screen gets the same
		// payment data.
		intent.putExtra("Model", model);
		startActivity(intent);				
		overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
	}
	
	@Override
	protected void setupViews()
	{
		// The parent call sets the content view and finds the shared views. The label lookup must
		// come after it, because findViewById only finds views once the layout is set.
		super.setupViews();
		
		// Find a handle to the number label
		numberLabel = (TextView)findViewById(R.id.PaymentConfirmationNumberLabel);
	}
}
