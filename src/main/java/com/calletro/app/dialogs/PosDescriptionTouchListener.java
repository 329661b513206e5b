/*
 * When a touch ends over the right-hand drawable of a page's title label, opens the description
 * activity and hands it the page's event model from the fragment arguments.
 */
package com.calletro.app.dialogs;

import android.content.Intent;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for Position Description icon
 */
class PosDescriptionTouchListener implements View.OnTouchListener {
    final PosPagerFragment fragment;

    PosDescriptionTouchListener(PosPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right
            // drawable, and the label must have one. With a right edge of 600 and a drawable 48
            // wide, any raw X from 552 on counts as a hit.
            if (event.getRawX() >= (fragment.titleLabel.getRight() - fragment.titleLabel
                    .getCompoundDrawables()[2].getBounds().width())) {
                Intent intent = new Intent(fragment.rootView.getContext(), com.calletro.app
                        .activities.eligibility.EligibilityPOSDescriptionActivity.class);

                // The key must be "EligibilityModel", the name used when putting the extra.
                intent.putExtra("EligibilityModel", (Parcelable) fragment.getArguments()
                        .getParcelable("_model"));

                fragment.startActivity(intent);
            }
        }
        // Every event is consumed so that the ACTION_UP arrives.
        return true;
    }
}
