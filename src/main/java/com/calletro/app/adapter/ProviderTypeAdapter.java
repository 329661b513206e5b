/*
 * Offers six fixed provider categories, from urgent care to other healthcare service, as list
 * rows.
 */
package com.calletro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calletro.app.R;

public class ProviderTypeAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	/**
	 * The order fixes each category's position and id, e.g. position 1 is "Hospital" and 2 is the
	 * PCM entry; reordering changes what a selected position means.
	 */
	String[ ] types = { "Urgent care", "Hospital", "Primary care manager (PCM)", "Medical specialist", "Behavioral health specialist", "Other healthcare service" };

	public ProviderTypeAdapter ( Context context )
	{
		inflater = LayoutInflater.from( context );
	}

	@Override
	public int getCount( )
	{
		return types.length;
	}

	@Override
	public Object getItem( int position )
	{
		return types[position];
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		View view;
		if ( convertView == null )
			view = inflater.inflate( R.layout.adapter_provider_type_list, null );
		else
			view = convertView;

		// Recycled rows are reused as they are, with the text view looked up again.
		TextView text = (TextView) view.findViewById( R.id.ProviderByLocationListText );
		text.setText( types[position] );
		return view;
	}
}
