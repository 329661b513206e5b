/*
 * Opens the provider type help screen when a touch is released over the right-hand drawable of
 * typeHeader, passing providerModel along.
 */
package com.calletro.app.activities.provider;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class NameHelpTouchListener
        implements View.OnTouchListener
{
    final ProviderByNameActivity activity;

    NameHelpTouchListener(ProviderByNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            // Index 2 of the compound drawables is the right-hand one. The hit zone begins 20
            // pixels before its left edge: for example, with right at 700 and a 48-wide icon, raw
            // x must be at least 632.
            if(event.getRawX() >= (activity.typeHeader.getRight() - activity.typeHeader.getCompoundDrawables()[2].getBounds().width() - 20))
            {
                Intent changeViewIntent = new Intent(activity, ProviderTypeHelpNameActivity.class);
                changeViewIntent.putExtra("ProviderModel", activity.providerModel);
                activity.startActivity(changeViewIntent);
            }
        }

        // Every event is reported as consumed, whether or not it hit the icon.
        return true;
    }
}
