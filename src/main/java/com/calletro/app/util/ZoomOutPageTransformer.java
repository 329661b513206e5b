/*
 * Animates ViewPager pages by scroll position, where 0 is the centred page and -1 or 1 is one page
 * away. Pages moving left stay opaque and full size. Pages to the right fade, shrink toward
 * MIN_SCALE and are shifted back against the scroll.
 */
package com.calletro.app.util;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;
    private static final float MIN_ALPHA = 0.0f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) {
            view.setAlpha(MIN_ALPHA);
        } else if (position <= 0) {
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {
            view.setAlpha(1 - position);
            view.setTranslationX(pageWidth * -position);
            // At position 0.5, scale is 0.75 + 0.25 × 0.5 = 0.875, alpha is 0.5 and translationX
            // is minus half the page width.
            float scaleFactor = (MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position)));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setAlpha(MIN_ALPHA);
        }
    }
}
