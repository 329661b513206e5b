/*
 * On a finger lift over the view, opens ProviderByNameActivity with a slide transition, passing
 * the activity's providerModel as the "ProviderModel" extra.
 */
package com.calletro.app.activities.provider;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.calletro.app.R;

class ProviderNameResultsTouchListener implements View.OnTouchListener {

    ProviderNameResultsTouchListener(ProviderNameResultsActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_UP)  {
            Intent startNewRequestIntent = new Intent(activity, ProviderByNameActivity.class);
            startNewRequestIntent.putExtra("ProviderModel", activity.providerModel);
            activity.startActivity(startNewRequestIntent);
            activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);

        }
        // Returning true for every event consumes the whole gesture, so the view's own click
        // handling does not run for touches.
        return true;
    }
    //fields
    final ProviderNameResultsActivity activity;
}
