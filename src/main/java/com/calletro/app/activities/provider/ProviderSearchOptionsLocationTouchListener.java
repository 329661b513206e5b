/*
 * On a finger lift, opens ProviderByLocationActivity with the activity's providerModel as the
 * "ProviderModel" extra, provided the model has location text to show; otherwise nothing happens.
 */
package com.calletro.app.activities.provider;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.calletro.app.R;

class ProviderSearchOptionsLocationTouchListener implements View.OnTouchListener {

    ProviderSearchOptionsLocationTouchListener(ProviderSearchOptionsActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_UP)  {
            // A null model, null location text or empty location text makes the touch a no-op.
            if(activity.providerModel != null &&
            activity.providerModel.getLocationText() != null &&
            !activity.providerModel.getLocationText().equals("")) {
                Intent startNewRequestIntent = new Intent(activity, ProviderByLocationActivity.class);
                startNewRequestIntent.putExtra("ProviderModel", activity.providerModel);
                activity.startActivity(startNewRequestIntent);
                activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
            }
        }
        // Every event is reported as consumed, so down and move events end here as well and the
        // view's click handling does not run for touches.
        return true;
    }
    //fields
    final ProviderSearchOptionsActivity activity;
}
