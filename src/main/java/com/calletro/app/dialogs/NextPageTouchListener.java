/*
 * Moves the eligibility results pager one page forward when a touch on the arrow ends.
 */
package com.calletro.app.dialogs;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.calletro.app.R;

/**
 * Touch listener for next page on view pager
 */

class NextPageTouchListener implements View.OnTouchListener {
    final PosPagerFragment fragment;

    NextPageTouchListener(PosPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ViewPager viewPager = (ViewPager) fragment.getActivity()
                    .findViewById(R.id.EligibilityResultsPager);
            // The target is this fragment's own page index from its arguments plus one, so page 2
            // scrolls smoothly to page 3.
            viewPager.setCurrentItem(fragment.getArguments().getInt("_pagePosition") + 1, true);
        }

        // Returning true consumes ACTION_DOWN, which is what lets the later ACTION_UP reach this
        // listener.
        return true;
    }
}
