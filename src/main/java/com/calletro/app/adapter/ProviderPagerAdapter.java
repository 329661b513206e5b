package com.calletro.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calletro.app.dialogs.PosPagerFragment;
import com.calletro.app.model.Event;

public class ProviderPagerAdapter extends FragmentPagerAdapter
{
	private Event results;

	public ProviderPagerAdapter ( FragmentManager fm, Event results )
	{
		super( fm );
		
		this.results = results;
	}

	@Override
	public Fragment getItem( int position )
	{
		// Every page shares the same result object and differs only by its index.
		return PosPagerFragment.newInstance( results, position );
	}
	
	@Override
	public int getCount( )
	{
		// There is one page per fiscal-year amount, so an empty list gives no pages.
		return results.getFiscalYearAmounts( ).size( );
	}
}
