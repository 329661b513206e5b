// Stand-in for the phone's Up navigation (Activity.navigateUpTo), which Robolectric does not carry
// out: the screen starts its parent with the Up Intent and finishes, as the system does for a parent
// with the standard launch mode (the parent is made anew from that Intent and its extras).
// Registered in src/test/resources/robolectric.properties.
package com.calletro.standin;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class ShadowUpNavigation extends ShadowActivity {

    @Implementation
    protected boolean navigateUpTo(Intent upIntent) {
        realActivity.startActivity(upIntent);
        realActivity.finish();
        // Always returns true; Android returns false when the parent is not in this task.
        return true;
    }
}
