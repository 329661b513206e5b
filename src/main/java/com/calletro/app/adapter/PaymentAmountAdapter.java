/*
 * Lists payment amounts, each row showing the amount and its description prefixed with "Individual
 * " or "Family " according to the flag given at construction. Rows are recycled, but both
 * TextViews are looked up on every bind.
 */
package com.calletro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.model.PaymentAmount;

import java.util.List;

public class PaymentAmountAdapter extends BaseAdapter
{
	List<PaymentAmount> payments;
	LayoutInflater inflater;
	/**
	 * Set once in the constructor, so one list shows only individual or only family wording; e.g.
	 * description "monthly" gives "Family monthly" when false.
	 */
	boolean individual;

	public PaymentAmountAdapter ( Context context, List<PaymentAmount> payments, boolean individual )
	{
		this.inflater = LayoutInflater.from( context );
		this.payments = payments;
		this.individual = individual;
	}

	@Override
	public int getCount( )
	{
		return payments.size( );
	}

	@Override
	public Object getItem( int position )
	{
		// Returns the amount itself rather than the PaymentAmount, so a caller that needs the
		// description reads it from its own list.
		return payments.get( position ).getAmount( );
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
			view = inflater.inflate( R.layout.adapter_payment_amount_list, null );
		else
			view = convertView;
		TextView paymentAmount = ( TextView ) view.findViewById( R.id.PaymentAmountText );
		TextView paymentDescription = ( TextView ) view.findViewById( R.id.PaymentAmountDescriptionText );
		if ( individual )
		{
			paymentAmount.setText( String.format( "%s", payments.get( position ).getAmount( ) ) );
			paymentDescription.setText( "Individual " + payments.get( position ).getDescription( ) );
		}
		else
		{
			paymentAmount.setText( String.format( "%s", payments.get( position ).getAmount( ) ) );
			paymentDescription.setText( "Family " + payments.get( position ).getDescription( ) );
		}
		return view;
	}
}
