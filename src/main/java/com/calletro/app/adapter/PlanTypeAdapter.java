/*
 * Lists plans as rows showing each Annotation's text, inflating a row layout only when no recycled
 * view is passed in.
 */
package com.calletro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.model.Annotation;

import java.util.List;

public class PlanTypeAdapter extends BaseAdapter
{
	private List<Annotation> plans;
	private LayoutInflater inflater;

	public PlanTypeAdapter ( Context context, List<Annotation> plans )
	{
		this.inflater = LayoutInflater.from( context );
		this.plans = plans;
	}
	
	@Override
	public int getCount( )
	{
		return plans.size( );
	}

	@Override
	public Object getItem( int position )
	{
		// Returns the Annotation object itself, the same one whose text the row shows.
		return plans.get( position );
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
			view = inflater.inflate( R.layout.adapter_plan_types_list, null );
		else
			view = convertView;
		// The text view is looked up on each bind, since no holder is cached in the row.
		TextView text = ( TextView ) view.findViewById( R.id.PlanTypeListText );
		text.setText( plans.get( position ).getText( ) );
		return view;
	}
}
