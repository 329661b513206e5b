/*
 * Primary-care provider detail screen. It inherits its whole setup, including the distance line,
 * from ProviderLocationDetails. It overrides the options menu with the same per-item behaviour as
 * that parent.
 */
package com.calletro.app.activities.provider;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.calletro.app.R;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.payment.PaymentTypeActivity;

public class ProviderLocationDetailsPcmActivity extends ProviderLocationDetails {

	/**
	 * Adds nothing to the parent's setup; the distance label is still filled by
	 * ProviderLocationDetails.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    /**
     * Ids with no case here fall to ProviderLocationDetails' handler. That handler repeats this
     * switch before reaching its own base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        Intent intent;

        switch (item.getItemId()) {
            // CLEAR_TOP with NEW_TASK brings an existing home screen forward and finishes the
            // activities above it.
            case R.id.HomeButton:
                intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
            // Selecting the locator item does nothing but returns true, so the click counts as
            // handled.
            case R.id.LocatorButton:
                break;
            // Up puts the three inherited search models on the parent intent under the keys the
            // detail screens share. A parent must be declared for this activity, since
            // getParentActivityIntent returns null otherwise.
            case android.R.id.home:
                intent = NavUtils.getParentActivityIntent(this);
                intent.putExtra("ProviderModel", providerModel);
                intent.putExtra("SpecialistModel", specialistModel);
                intent.putExtra("ProviderResultsModel", providerResultsModel);
                NavUtils.navigateUpTo(this, intent);
                overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
