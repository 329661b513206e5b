/*
 * Lists the specialties found in a provider search, one row each, showing a BannerItem's
 * description and count. Rows are recycled, with their single TextView cached in a LabelViewHolder
 * stored in the view's tag.
 */
package com.calletro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.model.Item;
import com.calletro.app.model.BannerItem;
import com.calletro.app.util.LabelViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SpecialistListAdapter extends BaseAdapter
{
	/**
	 * Declared as Item, but every entry must be a BannerItem, as getView casts each one.
	 */
	private List<Item> specialists = new ArrayList<Item>( );
	private LayoutInflater inflater;
	private Context context;

	public SpecialistListAdapter ( Context context, List<Item> specialists )
	{
		this.context = context;
		inflater = LayoutInflater.from( context );
		this.specialists = specialists;
	}

	@Override
	public int getCount( )
	{
		return specialists.size( );
	}

	@Override
	public Object getItem( int position )
	{
		return specialists.get( position );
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
		LabelViewHolder holder;

		// Only a new row is inflated and given its holder; a reused row returns the holder saved
		// with it, skipping the lookup.
		if ( convertView == null )
		{
			holder = new LabelViewHolder( );
			view = inflater.inflate( R.layout.adapter_provider_results_specialist_list, null );
			holder.titleView = ( TextView ) view.findViewById( R.id.ProviderResultsSpecialistItem );
			view.setTag( holder );
		}
		else
		{
			view = convertView;
			holder = (LabelViewHolder) view.getTag( );
		}

		// Shows the description, then the count, e.g. "A" and "4" give "A - 4
		// found".
		holder.titleView.setText( String.format( "%s - %s found", ( (BannerItem) specialists.get( position ) ).getSpecialtyDescription( ), ( (BannerItem) specialists.get( position ) ).getSpecialtyCount( ) ) );
		return view;
	}
}
