/*
 * Offers two fixed search choices, by location and by name, as rows of a list.
 */
package com.calletro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calletro.app.R;

public class ProviderSearchOptionAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	/**
	 * The array order sets each choice's position.
	 */
	String[] options = { "Search by location", "Search by name" };

	public ProviderSearchOptionAdapter ( Context context )
	{
		inflater = LayoutInflater.from( context );
	}

	@Override
	public int getCount( )
	{
		return options.length;
	}

	@Override
	public Object getItem( int position )
	{
		return options[position];
	}

	@Override
	public long getItemId( int position )
	{
		// Ids equal positions, so 0 means location search and 1 means name search, matching the
		// order of options.
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		View view;
		if ( convertView == null )
			view = inflater.inflate( R.layout.adapter_provider_find_list, null );
		else
			view = convertView;

		// Looked up on every bind, since no holder is cached in the row.
		TextView text = ( TextView) view.findViewById( R.id.ProviderSearchOptionListText );
		text.setText( options[ position ] );
		return view;
	}
}
