/*
 * Shows a read-only summary of the payment collected on earlier screens and builds the request
 * that posts it. onCreate reads the Profile model from the launching intent and decrypts the
 * protected fields with the encryption service's secret. It then masks the ID and card token and
 * fills the views bound in setupViews. submitPayment splits the card holder name, flattens the
 * model into a request map and hands it, with a non-cancelable progress dialog, to
 * PaymentResultTask.
 */
package com.calletro.app.activities.payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.model.Profile;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.EnvironmentUrl;
import com.calletro.app.util.ExceptionType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PaymentSummaryActivity extends BaseActivity {
	Button submitButton;
	TextView ssnText, cardholderNameText, addressText, planTypeText, paymentAmountText, paymentMethodText;
	Profile paymentModel;

	/**
	 * Created once per activity instance and attached to the submit button only when a model was
	 * passed in.
	 */
	private View.OnTouchListener buttonTouchListener = new SummaryTouchListener(PaymentSummaryActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Payment summary");

		analytics.trackPage(this, false, "Payment Summary");

		// Without a Model extra nothing is filled in and the submit button gets no listener, so
		// the screen stays blank.
		paymentModel = (Profile)getIntent().getParcelableExtra("Model");
		if (paymentModel != null) {
			// Display the payment information
            String iv = encryptionService.getSecret();
			// Each value keeps whatever it held when an exception stopped the try, so fields
			// decrypted before a failure still show and later ones stay empty.
			String ssn = "";
			String cardholderName = "";
			String city = "";
			String address = "";

            try {
                ssn = encryptionService.decrypt(paymentModel.getTricareId(), iv);
				// A nine-character ID shows its last four characters after a fixed mask: 123456789
				// becomes *** ** 6789.
				if (ssn.length() == 9) {
					ssn = String.format("*** ** %s", ssn.substring(5, 9));
				} else if (ssn.length() > 0) {
					// Any other length keeps its last three characters: "123-45-6789" shows
					// "********789", "1234567890" shows "********890". A plan that asks for no ID
					// (TYA) leaves it empty, and there is nothing to mask.
					ssn = String.format("********%s", ssn.substring(ssn.length() - 3));
				}

                // The billing screen encrypted these three fields with the secret from getSecret,
                // the same call that supplies iv here.
                cardholderName = encryptionService.decrypt(paymentModel.getCardholderName(), iv);
                city = encryptionService.decrypt(paymentModel.getBillingCity(), iv);
                address = encryptionService.decrypt(paymentModel.getBillingAddress(), iv);
                // The card number's last four characters are shown.
                paymentMethodText.setText(" ending in "+paymentModel.getCardToken().substring(paymentModel.getCardToken().length() - 4));
            } catch (StringIndexOutOfBoundsException e) {
				// Reached when the card token has fewer than four characters, or the ID has only
				// one or two. A dialog is shown, but the text views below are still set.
				AppUtils.createExceptionDialog(ExceptionType.StringIndexOutOfBoundsException, this).show(getFragmentManager(), "Error");
			} catch (Exception e) {
				; //just show empty fields
			}

			ssnText.setText(ssn);
			cardholderNameText.setText(cardholderName);
			// Builds three lines, for example "1 Main St", then "Austin, TX 78701", then "US";
			// state, zip and country come from the model as plain text.
			addressText.setText(address + "\n" + city + ", " + paymentModel.getBillingState() +	" " + paymentModel.getBillingZip() + "\n" + paymentModel.getBillingCountry());
			planTypeText.setText(paymentModel.getPlanName());
			paymentAmountText.setText(paymentModel.getPaymentAmount());
			// The button label repeats the amount string exactly as stored in getPaymentAmount().
			submitButton.setText("Submit "+paymentModel.getPaymentAmount()+" payment");
			submitButton.setOnTouchListener(buttonTouchListener);
		}
	}

	@Override
	protected void setupViews() {
		setContentView(R.layout.activity_payment_summary);
		ssnText = (TextView)findViewById(R.id.PaymentSummarySSN);
		cardholderNameText = (TextView)findViewById(R.id.PaymentSummaryCardholderName);
		addressText = (TextView)findViewById(R.id.PaymentSummaryAddress);
		planTypeText = (TextView)findViewById(R.id.PaymentSummaryPlanType);
		paymentAmountText = (TextView)findViewById(R.id.PaymentSummaryPaymentAmount);
		paymentMethodText = (TextView)findViewById(R.id.PaymentSummaryPaymentMethod);
		submitButton = (Button)findViewById(R.id.PaymentSummaryButton);
	}

	@Override
	protected void loadData() {
		; //nothing to do
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	// Go back to the previous screen
				Intent upIntent = NavUtils.getParentActivityIntent(this);
	            // The current model goes back with the up intent so the parent screen receives it.
	            upIntent.putExtra("Model", paymentModel);
                NavUtils.navigateUpTo(this, upIntent);
				overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
	            return true;
	    }
	    return super.onOptionsItemSelected(item);
	}

	// Take the payment information and post it
	final void submitPayment() {
        // The name strings stay empty if decrypting, splitting or encrypting throws, and are sent
        // empty.
        String iv = encryptionService.getSecret();
        String firstName = "";
        String lastName = "";
        try {
            // The last space-separated part is the last name and the parts before it the first
            // name. A single-word name leaves the last name empty.
            String [] nameParts = AppUtils.splitBySpace(encryptionService.decrypt(paymentModel.getCardholderName(), iv));
            // For "Mary Ann Lee", nameParts has three entries and copyOf keeps the first two,
            // giving "Mary Ann". With one part, Math.max keeps the length at 1 so that word
            // becomes the first name.
            firstName = encryptionService.encrypt(TextUtils.join(" ", Arrays.copyOf(nameParts, Math.max(1, nameParts.length - 1))), iv);
            if (nameParts.length > 1)
                lastName = encryptionService.encrypt(nameParts[nameParts.length - 1], iv);
        } catch (Exception e1) {
            ;
        }
        // expDate[0] and expDate[1] are sent below as month and year, so this call must return at
        // least two elements or an ArrayIndexOutOfBoundsException is thrown before any request
        // starts.
        String [] expDate = AppUtils.splitBySlash(paymentModel.getExpirationDate());


        Map<String, Object> data = new HashMap<>();
		data.put("RPN", "820");
		// Sends the sponsor SSN as stored in the model, not the masked ID shown on screen.
		data.put("TricareID", paymentModel.getSponsorSsn());
		// The amount is held as display text, such as a formatted currency string from the amount
		// screen, and goes through parseCurrency before it is sent.
		data.put("PaymentAmount", AppUtils.parseCurrency(paymentModel.getPaymentAmount()));
        data.put("CardTypeId", paymentModel.getCardTypeId());
		data.put("CardHolderFirstName", firstName);
		data.put("CardHolderLastName", lastName);
		// Address and city go out in the encrypted form the model holds, as do the name parts;
		// state, zip and country are plain text.
		data.put("Address", paymentModel.getBillingAddress());
		data.put("City", paymentModel.getBillingCity());
		data.put("State", paymentModel.getBillingState());
		data.put("Zip", paymentModel.getBillingZip());
		data.put("Country", paymentModel.getBillingCountry());
		data.put("Token", paymentModel.getCardToken());
		data.put("ExpirationMonth", expDate[0]);
		data.put("ExpirationYear", expDate[1]);
		data.put("CVV", paymentModel.getCvv());
		data.put("PaymentPlanID", paymentModel.getPlanId());
		data.put("TransactionSourceID", 5);
		data.put("PatientID", paymentModel.getPatientId());
		data.put("BeneFirstName", "");
		data.put("BeneLastName", "");
		data.put("BeneEmail", "");
		data.put("AppID", 10012);

		// Launch a progress dialog while we wait for the network request to complete
        ProgressDialog dialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_dialog_text), true, false);	// Display a progress dialog
        // Because the dialog cannot be cancelled, it blocks the screen while the request runs.
        dialog.show();
        dialog.setCancelable(false);

		// Send the payment data
        new PaymentResultTask(this, dialog).execute(EnvironmentUrl.getBaseUrl(getString(R.string.environment)) + "mobapp.payments.example/hgb/api/pymt/Payments/ProcessPayment/?appid=10012", data, "");
	}
}
