/*
 * Provider detail screen for the HU name flow. It inherits ProviderNameDetailsActivity, including
 * the hidden distance view, and overrides only the action bar handling, whose cases match the
 * parent's one for one.
 */
package com.calletro.app.activities.provider;

import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.calletro.app.R;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.payment.PaymentTypeActivity;

public class ProviderNameDetailsHUActivity extends ProviderNameDetailsActivity {

	/**
	 * Handles the action bar menu items.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true so each listed case, including the empty LocatorButton one, reports the item
		// as handled; only default defers to the superclass.
		boolean returnValue = true;

		/* Finds item id of the menu item provided as an argument */
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent parentActivityIntent = NavUtils.getParentActivityIntent(this);
			// The provider, specialist and results models all go back to the parent under the keys
			// shown.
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
			// CLEAR_TOP together with NEW_TASK brings an existing home screen instance forward and
			// clears the activities above it.
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(homeIntent);
			overridePendingTransition(R.anim.slideup, R.anim.holdposition);
			break;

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
