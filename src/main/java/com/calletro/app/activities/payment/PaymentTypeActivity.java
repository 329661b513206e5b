/*
 * Opens the payment flow by fetching coverage plans through PlanTypeLoadTask behind a
 * non-cancelable progress dialog. When the network is down at creation, it shows a connection
 * dialog and sets awaitingConnection. Each later onStart then retries the load once the network is
 * back, or re-shows the dialog if none is present. The options menu marks payment as the active
 * item and routes to the home, provider search and eligibility screens.
 */
package com.calletro.app.activities.payment;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.provider.ProviderFindActivity;
import com.calletro.app.dialogs.ConnectionDialog;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.EnvironmentUrl;

public class PaymentTypeActivity extends BaseActivity {
	TextView headerText;
	ListView planTypeList;
	/**
	 * Set only by an offline onCreate and cleared by the first onStart that finds the network, so
	 * onStart does not reload the plans on every restart.
	 */
	private boolean awaitingConnection; // We use this flag to determine whether we are executing a REST call or waiting for a network connection to be active

	AdapterView.OnItemClickListener planClickListener = new PaymentTypeItemClickListener(PaymentTypeActivity.this);
	private View.OnTouchListener headerTouchListener = new PaymentTypeHelpTouchListener(PaymentTypeActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Make payment");

        analytics.trackPage(this, false, "Payment");

		awaitingConnection = false;
		// The header listener is attached on both the online and offline paths, before any loading
		// starts.
		headerText.setOnTouchListener(headerTouchListener);
		if (AppUtils.isNetworkAvailable(this)) {
			loadCoveragePlans();
		} else {
			Bundle parameters = new Bundle();
			String title = getResources().getString(R.string.connection_message_title_text);
			String message = getResources().getString(R.string.connection_message_message_text);
			parameters.putString("title", title);
			parameters.putString("message", message);

			DialogFragment dialog = new ConnectionDialog();
			dialog.setArguments(parameters);
			dialog.show(getFragmentManager(), "Connection");
			// The onStart that follows sees this flag and checks the Connection tag before showing
			// another dialog.
			awaitingConnection = true;
		}
	}

	@Override
	protected void setupViews() {
		setContentView(R.layout.activity_payment_type);
		planTypeList = (ListView)findViewById(R.id.PaymentTypePlanTypeList);
		headerText = (TextView)findViewById(R.id.PaymentTypeHeader);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (awaitingConnection) {
			if (AppUtils.isNetworkAvailable(this)) {
				// Clearing the flag before loading means a later onStart will not fetch the plans
				// again.
				awaitingConnection = false;
				loadCoveragePlans();
			} else {
				// The Connection tag lookup keeps repeated restarts from stacking more than one
				// connection dialog.
				if (getFragmentManager().findFragmentByTag("Connection") == null) {
					Bundle parameters = new Bundle();
					String title = getResources().getString(R.string.connection_message_title_text);
					String message = getResources().getString(R.string.connection_message_message_text);
					parameters.putString("title", title);
					parameters.putString("message", message);

					DialogFragment dialog = new ConnectionDialog();
					dialog.setArguments(parameters);
					dialog.show(getFragmentManager(), "Connection");
				}
			}
		}
	}

	@Override
	protected void loadData() {
		; //nothing to do
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.main_menu, menu);
	    // Swaps in the highlighted payment icon to mark this screen as the current menu section.
	    menu.findItem(R.id.PaymentButton).setIcon(getResources().getDrawable(R.drawable.payment_on));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                NavUtils.navigateUpTo(this, upIntent);
	        	overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
	            return true;
	        case R.id.HomeButton:
			    Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
			    // CLEAR_TOP with NEW_TASK returns to an existing home screen, finishing activities
			    // above it, rather than stacking a new one.
			    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				overridePendingTransition(R.anim.slideup, R.anim.holdposition);
				return true;
			case R.id.PaymentButton: // Don't go to the link if we are already on the link
				return true;
	        // Unlike the home item, these two start their screens without flags, so they open on
	        // top of this one.
	        case R.id.LocatorButton: // Provider find
	    	    startActivity(new Intent(getApplicationContext(), ProviderFindActivity.class));
				overridePendingTransition(R.anim.slideup, R.anim.holdposition);
	    	    return true;
	        case R.id.EligibilityButton: // Eligibility check
	    	    startActivity(new Intent(getApplicationContext(), EligibilityCheckActivity.class));
				overridePendingTransition(R.anim.slideup, R.anim.holdposition);
	    	    return true;
	    }
	    return super.onOptionsItemSelected(item);
	}

	/**
	 * Called from onCreate when online and from onStart once the network returns; each call shows
	 * a new dialog and starts a new request.
	 */
	private void loadCoveragePlans() {
        // Launch a progress dialog while we wait for the network request to complete
		ProgressDialog dialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_dialog_text), true, false);	// Display a progress dialog

        dialog.show();
        dialog.setCancelable(false);
        // The URL is followed by two empty strings, in the positions where PaymentSummaryActivity
        // passes its data map and an empty string.
        new PlanTypeLoadTask(this, dialog).execute(EnvironmentUrl.getBaseUrl(getString(R.string.environment)) + "mobapp.payments.example/hgb/api/pymt/Payments/GetCoveragePlans/?appid=10012", "", "");
	}
}
