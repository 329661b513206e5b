/*
 * Opens the hospital search-options update screen when a touch on the owner's view is released,
 * passing the owner's provider, specialist and results models along as extras.
 */
package com.calletro.app.activities.provider;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.calletro.app.R;

class ProviderLocationResultHospitalTouchListener implements View.OnTouchListener {
    final ProviderLocationResultHospitalActivity activity;

    ProviderLocationResultHospitalTouchListener(ProviderLocationResultHospitalActivity owner) {
        this.activity = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_UP starts the screen, so one tap opens it once rather than on both down and
        // up.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent(activity, ProviderUpdateHospitalSearchOptionsActivity.class);
            intent.putExtra("ProviderModel", activity.providerModel);
            intent.putExtra("SpecialistModel", activity.specialistModel);
            intent.putExtra("ProviderResultsModel", activity.resultsModel);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.holdposition, R.anim.slidedown);
        }

        // Consumes every event, including ACTION_DOWN, so the rest of the gesture keeps reaching
        // this listener.
        return true;
    }
}
