package com.calletro.app.activities.payment;

import android.content.DialogInterface;

import com.calletro.app.R;
import com.calletro.app.util.EnvironmentUrl;

import java.util.HashMap;
import java.util.Map;

// Handler used when user clicks the confirmation from within the dialog box
class SendEmailClickListener implements DialogInterface.OnClickListener {
	final PaymentConfirmationActivity activity;

	SendEmailClickListener(PaymentConfirmationActivity activity) {
		this.activity = activity;
	}

	/**
	 * The confirmation dialog is passed to SendEmailTask, which dismisses it on every outcome.
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
    	// Build up the data packets for the call to the REST service
    	Map<String, Object> data = new HashMap<String, Object>();
	    // The address is sent as typed, along with IDs taken from the model.
	    data.put("Email", activity.emailAddressField.getText().toString());
	    data.put("ConfirmationNum", activity.model.getConfirmationNumber());
	    data.put("PatientID", activity.model.getPatientId());
	    data.put("PlanID", activity.model.getPlanId());

        // Request the e-mail receipt
    	new SendEmailTask(this, dialogInterface).execute(EnvironmentUrl.getBaseUrl(activity.getString(R.string.environment))
                + "mobapp.payments.example/hgb/api/pymt/Payments/SendEmailConfirmation/?appid=10012", data, "");
    }
}
