package com.calletro.app.activities.eligibility;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.calletro.app.R;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.payment.PaymentTypeActivity;
import com.calletro.app.activities.provider.ProviderFindActivity;

/**
 * Inherits title, eligibilityModel and the hidden distance row from EligibilityProviderDetails. Only page
 * tracking and menu handling are restated here.
 */
public class EligibilityProviderDetailList extends EligibilityProviderDetails
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        analytics.trackPage(this, false, "Eligibility PCM Detail");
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
                // eligibilityModel is the inherited field filled from "EligibleModel". It goes back as
                // "Model", the key the results and list screens read.
                NavUtils.navigateUpTo(this, parentActivityIntent);

                this.overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
                return true;

            case R.id.HomeButton:

                // CLEAR_TOP finishes the screens above an existing home instance instead of
                // stacking a new one. NEW_TASK allows the start from the application context.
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

            // Unhandled items fall through to EligibilityProviderDetails.
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
