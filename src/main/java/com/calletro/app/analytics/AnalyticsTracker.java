/*
 * Sends one page view for the given page name through the analytics library, first calling its
 * setup when initTracking is true. Any exception raised while building or sending the view is
 * swallowed, so tracking never interrupts the calling screen.
 */
package com.calletro.app.analytics;

import android.app.Activity;
import android.os.Build;

import com.calletro.app.util.AppUtils;

public class AnalyticsTracker {
	
	public void trackPage(final Activity activity, final boolean initTracking, final String pageName){
		try {
			if(initTracking)
				com.digitalanalytics.api.a.a(activity);
			
			// Custom attributes sent with the page view
			final String[] custom = new String[41];
			// Only slots 10, 17 and 37 are set, and every other slot of the 41 stays null.
			custom[10] = AppUtils.getVersionName(activity);
			custom[17] = com.digitalanalytics.api.a.a();
			custom[37] = String.format("%s+%s+%s", Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE);
		    
			com.digitalanalytics.api.a.a(
					String.format("EXAMPLECORP - ANDROID APP - %s", pageName), 
					"EXAMPLECORP - ANDROID APP", 
					null,
					null,
					custom,
					null);
		} catch (Exception ex) {
			// FAIL SILENTLY HERE
		}		
	}
}
