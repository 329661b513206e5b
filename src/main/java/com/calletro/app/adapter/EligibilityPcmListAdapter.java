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
 * Lists PCM entries held as Session objects. Name, address, phone and fax come from summary,
 * title, track and end time.
 */
public class EligibilityPcmListAdapter extends BaseAdapter
{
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

		// The holder is kept in the view tag, so recycled rows skip the findViewById lookups.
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
			holder = (ResultViewHolder) view.getTag( );
		}

		holder.getTitleView( ).setText( pcmList.get( position ).getSummary( ) );
		holder.getAddressView( ).setText( pcmList.get( position ).getTitle( ) );

		// Phone and fax numbers are shown as xxx-xxx-xxxx
		if ( pcmList.get( position ).getTrack().length( ) >= 10 )
			holder.getPhoneView( ).setText( String.format("%s-%s-%s", pcmList.get( position ).getTrack().substring( 0, 3 ), pcmList.get( position ).getTrack().substring( 3, 6 ), pcmList.get( position ).getTrack().substring( 6, 10 ) ) );
		else
			holder.getPhoneView( ).setText( pcmList.get( position ).getTrack() );
		// Only the first 10 characters of track and end time are shown, e.g. 1234567890 gives
		// 123-456-7890; a shorter value, such as an empty number, is shown as it is.
		if ( pcmList.get( position ).getEndTime().length( ) >= 10 )
			holder.getFaxView( ).setText( String.format("%s-%s-%s", pcmList.get( position ).getEndTime().substring( 0, 3 ), pcmList.get( position ).getEndTime().substring( 3, 6 ), pcmList.get( position ).getEndTime().substring( 6, 10 ) ) );
		else
			holder.getFaxView( ).setText( pcmList.get( position ).getEndTime() );
		
		// Listeners are set again on every bind, so a recycled row dials and maps the position it
		// now shows.
		holder.getPhoneView( ).setOnTouchListener( new PhoneDialListener ( this, position ) );
		holder.getAddressView( ).setOnTouchListener( new MapOpenListener ( this, position ) );
		return view;
	}
}
