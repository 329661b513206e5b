package com.calletro.app.activities.eligibility;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.adapter.EligibilityPcmListAdapter;
import com.calletro.app.model.Event;

/**
 * Lists every PCM of the eligibility model passed in as "Model".
 */
public class EligibilityProviderList extends BaseActivity
{
    private ListView listView;
    private AdapterView.OnItemClickListener itemClickListener = new ProviderItemClickListener(EligibilityProviderList.this);
    Event model;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("PCM locations");
        analytics.trackPage(this, false, "Eligibility PCM List");

        //Populate the model from the eligibility view
        model = (Event)this.getIntent().getParcelableExtra("Model");

        // A missing "Model" extra leaves model null, and this line throws. An empty PCM list
        // leaves the list with no adapter or click handler.
        if(model.getPcms().size() > 0)
        {
            EligibilityPcmListAdapter sessionAdapter = new EligibilityPcmListAdapter(EligibilityProviderList.this, model.getPcms());
            // listView is bound in setupViews, which must have run before this point.
            this.listView.setAdapter(sessionAdapter);

            //Bind event handlers
            this.listView.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    protected void setupViews()
    {
        setContentView(R.layout.activity_eligibility_provider_list);
        listView = (ListView)this.findViewById(R.id.EligibilityProviderList);
    }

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
                // Handing the model back under "Model" lets the parent rebuild its view from it.
                NavUtils.navigateUpTo(this, parentActivityIntent);

                this.overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
