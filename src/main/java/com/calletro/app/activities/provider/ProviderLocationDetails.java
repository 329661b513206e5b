/*
 * Adds a distance line to the inherited provider detail screen and handles the options menu. Its
 * Up navigation puts the three search models held in inherited fields onto the parent intent. The
 * Hospital, Pcm and UrgentCare detail screens extend this class and inherit the distance line.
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

/**
 * Detail screen for one provider location. The model, views and saved search models it uses are
 * fields of ProviderDetailsActivity.
 */
public class ProviderLocationDetails extends ProviderDetailsActivity {

	/**
	 * distanceText and model are inherited and must be set by super.onCreate first. %s prints the
	 * distance's string form, so a distance of 2.5 becomes "2.5 miles".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        distanceText.setText(String.format("%s miles", model.getDistance()));
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        Intent intent;

        switch (item.getItemId()) {
            // CLEAR_TOP with NEW_TASK finishes the activities above an existing home screen
            // instead of starting another one on top.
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
            // Selecting the locator item does nothing, but the method still returns true,
            // consuming the click.
            case R.id.LocatorButton:
                break;
            // The parent intent carries the three models under fixed keys; "ProviderModel" is the
            // key ProviderByNameActivity reads in onCreate. getParentActivityIntent returns null
            // when no parent is declared for this activity, so a parent must be declared.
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
