/*
 * Opens the TRICARE ID help dialog when a finger lifts over the icon at the right end of the ID
 * label, and records a help page view in analytics.
 */
package com.calletro.app.activities.eligibility;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.calletro.app.R;
import com.calletro.app.dialogs.InformationDialog;

class TricareIdTouchListener implements View.OnTouchListener
{
    final EligibilityCheckActivity activity;

    TricareIdTouchListener(EligibilityCheckActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP)
        {
            // Index 2 of getCompoundDrawables is the right-hand drawable. The hit zone starts 75
            // pixels plus the icon width left of the label's right edge: with getRight 1000 and a
            // 48-wide icon, a raw X of 877 or more opens help.
            if (motionEvent.getRawX() >= activity.tricareIdLabel.getRight() - 75 - activity.tricareIdLabel.getCompoundDrawables()[2].getBounds().width())
            {
                //User clicked the drawable
                String tricareIdMessage = activity.getResources().getString(R.string.tricare_id_help_text);
                Bundle messageBundle = new Bundle();
                messageBundle.putString("title", "TRICARE ID");
                messageBundle.putString("message", tricareIdMessage);

                //Create a custom dialog for presenting tricare ID help
                InformationDialog tricareDialog = new InformationDialog();
                tricareDialog.setArguments(messageBundle);
                tricareDialog.show(activity.getFragmentManager(), "TricareId");

                //Track the page click
                activity.analytics.trackPage(activity, false, "Eligibility TRICARE Help");
            }
        }

        // Every event is consumed, even taps left of the icon, so the label gets no other touch
        // handling.
        return true;
    }
}
