/*
 * Binds PCM entries, each a Session, into rows showing name, first address line, phone and fax,
 * with numbers of ten or more characters split into dashed groups. Each bind attaches a
 * PhoneDialListener to the phone line and a MapOpenListener to the address line, both given this
 * adapter and the row's position. When touched, they read pcmList and context from here to dial
 * the number or open a map. Row views are recycled, with their TextViews cached in a
 * ResultViewHolder kept in the view's tag.
 */
package com.calletro.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.model.Session;
import com.calletro.app.util.ResultViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists PCM entries held as Session objects: name, first address line, phone and fax.
 */
public class EligibilityPcmListAdapter extends BaseAdapter
{
	/**
	 * PhoneDialListener and MapOpenListener read this list and context through the adapter when
	 * touched, so both must stay visible to the package.
	 */
	List<Session> pcmList = new ArrayList<Session>( );
	private LayoutInflater inflater;
	Context context;

	public EligibilityPcmListAdapter ( Context context, List<Session> pcmList )
	{
		this.pcmList = pcmList;
		inflater = LayoutInflater.from( context );
		this.context = context;
	}

	@Override
	public int getCount( )
	{
		return pcmList.size( );
	}

	@Override
	public Object getItem( int position )
	{
		return pcmList.get( position );
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent )
	{
		View view = null;
		ResultViewHolder holder = null;

		if ( convertView == null )
		{
			try
			{
				view = inflater.inflate( R.layout.adapter_eligibility_pcm_list, null );
				holder = new ResultViewHolder( );
				holder.setTitleView( ( TextView ) view.findViewById( R.id.EligibilityPCMListName ) );
				holder.setAddressView( ( TextView ) view.findViewById( R.id.EligibilityPCMListAddress ) );
				holder.setPhoneView( ( TextView ) view.findViewById( R.id.EligibilityPCMListPhone ) );
				holder.setFaxView( ( TextView ) view.findViewById( R.id.EligibilityPCMListFax ) );
				view.setTag( holder );
			}
			catch ( NullPointerException e )
			{
				Log.e( "EligibilityPcmListAdapt", e.getMessage( ) );
			}
		}
		else
		{
			view = convertView;
			// A recycled row keeps the holder stored when it was inflated, so no view lookup is
			// repeated.
			holder = (ResultViewHolder) view.getTag( );
		}

		holder.getTitleView( ).setText( pcmList.get( position ).getName( ) );
		// getPhone and getFax must not be null below, since their length is read before any other
		// check.
		holder.getAddressView( ).setText( pcmList.get( position ).getAddress1( ) );

		// Phone and fax numbers are shown as xxx-xxx-xxxx
		if ( pcmList.get( position ).getPhone().length( ) >= 10 )
			holder.getPhoneView( ).setText( String.format("%s-%s-%s", pcmList.get( position ).getPhone().substring( 0, 3 ), pcmList.get( position ).getPhone().substring( 3, 6 ), pcmList.get( position ).getPhone().substring( 6, 10 ) ) );
		else
			holder.getPhoneView( ).setText( pcmList.get( position ).getPhone() );
		// Only the first 10 characters of phone and fax are shown, e.g. 1234567890 gives
		// 123-456-7890; a shorter value, such as an empty number, is shown as it is.
		if ( pcmList.get( position ).getFax().length( ) >= 10 )
			holder.getFaxView( ).setText( String.format("%s-%s-%s", pcmList.get( position ).getFax().substring( 0, 3 ), pcmList.get( position ).getFax().substring( 3, 6 ), pcmList.get( position ).getFax().substring( 6, 10 ) ) );
		else
			holder.getFaxView( ).setText( pcmList.get( position ).getFax() );
		
		// New listeners are set on every bind, replacing those of the row's previous position, so
		// a reused row dials and maps its current entry.
		holder.getPhoneView( ).setOnTouchListener( new PhoneDialListener ( this, position ) );
		holder.getAddressView( ).setOnTouchListener( new MapOpenListener ( this, position ) );
		return view;
	}
}
