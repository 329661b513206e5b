package com.calletro.app.activities.eligibility;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.payment.PaymentTypeActivity;
import com.calletro.app.activities.provider.ProviderDetailsActivity;
import com.calletro.app.activities.provider.ProviderFindActivity;
import com.calletro.app.model.Event;

/**
 * Provider details screen for the eligibility flow, with the distance row of the base screen
 * hidden.
 */
public class EligibilityProviderDetails extends ProviderDetailsActivity
{
    protected Event eligibilityModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The model comes in under "EligibleModel", not "Model". If the caller omits it, eligibilityModel is
        // null and Up passes null back.
        setTitle("PCM details");
        analytics.trackPage(this, false, "Eligibility PCM Detail");

        //Populate the model from the eligibility view
        eligibilityModel = (Event)this.getIntent().getParcelableExtra("EligibleModel");

        // distanceText must already be bound when super.onCreate returns.
        distanceText.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The eligibility icon shows as active because this screen belongs to the eligibility
        // flow.
        menu.findItem(R.id.EligibilityButton).setIcon(getResources().getDrawable(R.drawable.eligible_on));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                //Callback for activity's back button
                Intent parentActivityIntent = NavUtils.getParentActivityIntent(this);
                //Include the eligibility model exactly as it was passed to this view
                parentActivityIntent.putExtra("Model", eligibilityModel);
                // Up needs a parent declared for this activity, since getParentActivityIntent
                // returns null otherwise.
                NavUtils.navigateUpTo(this, parentActivityIntent);

                this.overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
                return true;

            case R.id.HomeButton:
                // CLEAR_TOP finishes the screens above an existing home instance rather than
                // adding another.
                Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                this.overridePendingTransition(R.anim.slideup, R.anim.holdposition);
                return true;

            case R.id.LocatorButton:

                Intent locatorIntent = new Intent(getApplicationContext(), ProviderFindActivity.class);
                startActivity(locatorIntent);

                this.overridePendingTransition(R.anim.slideup, R.anim.holdposition);
                return true;

            case R.id.EligibilityButton:
                //Already on this screen
                return true;

            case R.id.PaymentButton:

                Intent paymentIntent = new Intent(getApplicationContext(), PaymentTypeActivity.class);
                startActivity(paymentIntent);

                this.overridePendingTransition(R.anim.slideup, R.anim.holdposition);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
