/*
 * Shows the entry screen of provider search: a list whose rows come from
 * ProviderSearchOptionAdapter. Taps on the rows go to a ProviderFindItemClickListener that was
 * given this activity. setupViews looks up the list view, and onCreate fills and wires it. The
 * options menu offers home, eligibility, payment and locator items, handled the same way as on the
 * other locator screens.
 */
package com.calletro.app.activities.provider;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.payment.PaymentTypeActivity;
import com.calletro.app.adapter.ProviderSearchOptionAdapter;

public class ProviderFindActivity extends BaseActivity {

    /**
     * List of options.
     */
	private ListView listView;

    /**
     * Listener for options.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ProviderFindItemClickListener(this);

	/**
	 * The list view is assigned in setupViews, so it has to be set before this code reads it after
	 * super.onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setTitle("Find provider");
        analytics.trackPage(this, false, "Find A Provider");

        ProviderSearchOptionAdapter searchOptionAdapter = new ProviderSearchOptionAdapter(this);
        listView.setAdapter(searchOptionAdapter);
        listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void setupViews() {
		setContentView(R.layout.activity_provider_find);

        listView = (ListView)findViewById(R.id.ProviderSearchOptionList);
	}

    /**
     * Empty: the options come entirely from the adapter, and this screen restores no values passed
     * in from elsewhere.
     */
    @Override
    protected void loadData() {

    }
	
	/**
	 * The locator item gets the search_on icon; returning true makes the menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
        menu.findItem(R.id.LocatorButton).setIcon(getResources().getDrawable(R.drawable.search_on));
		return true;
	}

	/**
	 * Case order inside a Java switch does not affect matching. The default branch runs only for
	 * ids that match none of the cases, even though it is written before most of them.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        Intent intent;

        switch (item.getItemId())
        {
            // Selecting the locator item does nothing, but the method still returns true,
            // consuming the click.
            case R.id.LocatorButton:
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
            // CLEAR_TOP with NEW_TASK brings an existing home screen forward and finishes the
            // activities above it, instead of stacking a new one.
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
            case android.R.id.home:
                NavUtils.navigateUpTo(this, NavUtils.getParentActivityIntent(this));
                overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
                result = super.onOptionsItemSelected(item);
        }

        return result;
	}
}
