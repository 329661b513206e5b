package com.calletro.app.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Opens a map search for the entry's address when a touch ends.
 */
class MapOpenListener implements View.OnTouchListener
{
	final EligibilityPcmListAdapter adapter;
	final int position;
	
	MapOpenListener ( EligibilityPcmListAdapter adapter, int position )
	{
		this.adapter = adapter;
		this.position = position;
	}
  
	@Override
	public boolean onTouch( View view, MotionEvent event )
	{
		if ( event.getAction( ) == MotionEvent.ACTION_UP )
		{		
			// Address1, city and state are each encoded, so a # or & stays in the query. E.g. "1 Elm
			// St", "A", "B" gives geo:0,0?q=1%20Elm%20St,+A+B.
			Uri uri = Uri.parse( String.format("geo:0,0?q=%s,+%s+%s", Uri.encode( adapter.pcmList.get( position ).getAddress1( ) ), Uri.encode( adapter.pcmList.get( position ).getCity( ) ), Uri.encode( adapter.pcmList.get( position ).getState( ) ) ) );
			Intent intent = new Intent( Intent.ACTION_VIEW, uri );
			
			// Only open the map if some activity can handle the intent
			PackageManager packageManager = adapter.context.getPackageManager( );
			if ( packageManager != null )
			{
				List<ResolveInfo> list = packageManager.queryIntentActivities( intent, 0 );
				boolean isIntentSafe = list.size( ) > 0;
	
				if ( isIntentSafe )
					adapter.context.startActivity( intent );
			}
		}
		// Returning true keeps the gesture with this listener through ACTION_UP.
		return true;
	}
}
