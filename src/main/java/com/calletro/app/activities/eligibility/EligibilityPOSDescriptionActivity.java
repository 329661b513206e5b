/*
 * Shows a static point-of-service help page. The eligibility model arrives under the extra key
 * EligibilityModel. It is kept only so that Up navigation can hand it back to the parent under the
 * key Model.
 */
package com.calletro.app.activities.eligibility;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.model.Event;

public class EligibilityPOSDescriptionActivity extends BaseActivity
{
    private Event model;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("Point of service");
        analytics.trackPage(this, false, "Eligibility POS Help Page");

        //Populate the model from the eligibility view
        model = (Event)this.getIntent().getParcelableExtra("EligibilityModel");
    }

    @Override
    protected void setupViews()
    {
        setContentView(R.layout.activity_eligibility_posdescription);
    }

    /**
     * Nothing to load; the layout set in setupViews has no data bound to it.
     */
    @Override
    protected void loadData()
    {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:
                Intent parentActivityIntent = NavUtils.getParentActivityIntent(this);
                //Include the eligibility model exactly as it was passed to this view
                parentActivityIntent.putExtra("Model", model);
                NavUtils.navigateUpTo(this, parentActivityIntent);

                this.overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
