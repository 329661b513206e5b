package com.calletro.app.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Opens the dialer with the entry's number when a touch ends.
 */
class PhoneDialListener implements View.OnTouchListener
{
	final EligibilityPcmListAdapter adapter;
	final int position;
	
	PhoneDialListener ( EligibilityPcmListAdapter adapter, int position )
	{
		this.adapter = adapter;
		this.position = position;
	}
  
	@Override
	public boolean onTouch( View view, MotionEvent event )
	{
		if ( event.getAction( ) == MotionEvent.ACTION_UP )
		{		
			// The raw phone value is dialled, not the dashed text shown in the row. ACTION_DIAL
			// only fills in the number; the user still places the call.
			Uri dial = Uri.parse( "tel:" + adapter.pcmList.get( position ).getPhone( ) );
			Intent callIntent = new Intent( Intent.ACTION_DIAL, dial );
	
			// Only start the dialer if some activity can handle the intent
			PackageManager packageManager = adapter.context.getPackageManager( );
			if ( packageManager != null )
			{
				List<ResolveInfo> list = packageManager.queryIntentActivities( callIntent, 0 );
				boolean isIntentSafe = list.size( ) > 0;
	
				if ( isIntentSafe )
					adapter.context.startActivity( callIntent );
			}
		}
		// Consuming every event, ACTION_DOWN included, is what lets this listener receive the
		// ACTION_UP.
		return true;
	}
}
