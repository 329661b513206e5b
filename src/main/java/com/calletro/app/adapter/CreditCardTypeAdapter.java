/*
 * Feeds a Spinner of card types from a list of KeyValue pairs, showing each pair's key. getView
 * builds the closed spinner's row from one layout and getDropDownView builds each open-list row
 * from another; both reuse a passed-in view when there is one and inflate only when it is null.
 */
package com.calletro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.model.KeyValue;

import java.util.List;

public class CreditCardTypeAdapter extends BaseAdapter
{
	/**
	 * Held by reference as given; getItem returns the whole KeyValue, so a caller can read the
	 * value side that the rows never show.
	 */
	private List<KeyValue> cardTypes;
	private LayoutInflater inflater;

	public CreditCardTypeAdapter ( Context context, List<KeyValue> cardTypes )
	{
		this.inflater = LayoutInflater.from( context );
		this.cardTypes = cardTypes;
	}

	@Override
	public int getCount( )
	{
		return cardTypes.size( );
	}

	@Override
	public Object getItem( int position )
	{
		return cardTypes.get( position );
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
			view = inflater.inflate( R.layout.adapter_credit_card_type_selected_screen, null );
		else
			view = convertView;
		TextView text = (TextView) view.findViewById( R.id.CreditCardTypeSelected );
		text.setText( cardTypes.get( position ).getKey( ) );
		return view;
	}
	
	@Override
	public View getDropDownView( int position, View convertView, ViewGroup parent )
	{
		View view;
		if ( convertView == null )
			view = inflater.inflate( R.layout.adapter_credit_card_type_list, null );
		else
			view = convertView;
		TextView text = ( TextView ) view.findViewById( R.id.CreditCardTypeListText );
		text.setText( cardTypes.get( position ).getKey( ) );
		return view;
	}
}
