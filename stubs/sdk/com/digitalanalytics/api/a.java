// Stand-in for the analytics SDK, which cannot be had: only the three members AnalyticsTracker calls; nothing is sent.
package com.digitalanalytics.api;

import android.app.Activity;

/**
 * All members are empty, and the id getter always returns null.
 */
public class a {

    /** Starts tracking for the app; nothing to start here. */
    public static void a(Activity activity) {
    }

    /** The visitor id; there is none without the SDK. */
    public static String a() {
        return null;
    }

    /** Records a page view; nothing is recorded here. */
    public static void a(String pageName, String category, String searchTerm, String searchResults, String[] custom, String extra) {
    }
}
