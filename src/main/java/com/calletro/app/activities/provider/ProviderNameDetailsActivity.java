package com.calletro.app.activities.provider;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.payment.PaymentTypeActivity;

/**
 * This class is a subclass of the ProviderDetailsActivity and handles the
 * events and actions for the details of a provider found by name.
 */
public class ProviderNameDetailsActivity extends ProviderDetailsActivity {

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class sets up the views first, so distanceText exists when it is hidden.
		super.onCreate(savedInstanceState);

		/* Hide the distance view. */
		distanceText.setVisibility(View.GONE);
	}

	/**
	 * Handles the action bar menu items.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true, so every handled case, including the no-op LocatorButton, reports the item
		// as consumed. Only the default case defers to the superclass.
		boolean returnValue = true;

		/* Finds item id of the menu item provided as an argument */
		switch (item.getItemId()) {
		case android.R.id.home:
			// All three models go back so the results screen can be rebuilt without a new search.
			Intent parentActivityIntent = NavUtils.getParentActivityIntent(this);
			parentActivityIntent.putExtra("ProviderModel", providerModel);
			parentActivityIntent.putExtra("SpecialistModel", specialistModel);
			parentActivityIntent.putExtra("ProviderResultsModel",
					providerResultsModel);
			NavUtils.navigateUpTo(this, parentActivityIntent);
			overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
			break;

		case R.id.HomeButton:
			Intent homeIntent = new Intent(getApplicationContext(),
					HomeScreenActivity.class);
			// CLEAR_TOP brings back an existing home screen and removes the activities above it,
			// rather than stacking another copy.
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(homeIntent);
			overridePendingTransition(R.anim.slideup, R.anim.holdposition);
			break;

		// Consumed with no action on this screen.
		case R.id.LocatorButton:
			break;

		case R.id.EligibilityButton:
			startActivity(new Intent(getApplicationContext(),
					EligibilityCheckActivity.class));
			overridePendingTransition(R.anim.slideup, R.anim.holdposition);
			break;

		case R.id.PaymentButton:
			startActivity(new Intent(getApplicationContext(),
					PaymentTypeActivity.class));
			overridePendingTransition(R.anim.slideup, R.anim.holdposition);
			break;

		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}

		return returnValue;
	}
}
