package com.calletro.app.adapter;

import android.support.v4.a.ad;
import android.support.v4.a.l;
import android.support.v4.a.t;

import com.calletro.app.dialogs.PosPagerFragment;
import com.calletro.app.model.Event;

public class ProviderPagerAdapter extends ad
{
	private Event searchResults;

	public ProviderPagerAdapter ( t fm, Event results )
	{
		super( fm );
		
		this.searchResults = results;
	}

	@Override
	public l a( int position )
	{
		// Every page shares the same result object and differs only by its index.
		return PosPagerFragment.newInstance( searchResults, position );
	}
	
	@Override
	public int b( )
	{
		// There is one page per address, so an empty address list gives no pages.
		return searchResults.getAddresses( ).size( );
	}
}
