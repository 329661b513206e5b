/*
 * Routes taps on the find-provider list: the row at position 0 opens the search by location, and
 * any later row opens the search by name, both with the same slide-left transition.
 */
package com.calletro.app.activities.provider;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calletro.app.R;

class ProviderFindItemClickListener implements AdapterView.OnItemClickListener {
    final ProviderFindActivity activity;

    ProviderFindItemClickListener(ProviderFindActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;

        // For example, position 1 or 2 both open ProviderByNameActivity, and only position 0
        // reaches the else branch.
        if (position > 0) {
            intent = new Intent(activity.getApplicationContext(), ProviderByNameActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
        } else {
            intent = new Intent(activity.getApplicationContext(), ProviderByLocationActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
        }
    }
}
