/*
 * Static help page on plan types. onCreate sends its page event and sets the title, the whole
 * content comes from activity_payment_plan_type_description, and loadData has nothing to load.
 */
package com.calletro.app.activities.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;

public class PaymentPlanTypeDescriptionActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		analytics.trackPage(this, false, "Payment Plan Type Description Help Page");
		
		setTitle("TRICARE plan types");
	}
	
	@Override
	protected void setupViews()
	{
		setContentView(R.layout.activity_payment_plan_type_description);
	}
	
	@Override
	protected void loadData()
	{
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				
				// Create the parent activity intent
				Intent upIntent = NavUtils.getParentActivityIntent(this);
				
				// Navigate the parent activity
				NavUtils.navigateUpTo(this, upIntent);
				
				// Up returns to the parent with no extras because this page holds no Profile.
				overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
				
				return true;
		}
		
		// Items other than Up are left to the base class.
		return super.onOptionsItemSelected(item);
	}
}
