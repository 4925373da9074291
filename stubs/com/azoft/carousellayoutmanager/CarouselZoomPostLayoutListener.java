// Stand-in for the carousel layout manager library (not served).
package com.azoft.carousellayoutmanager;

import android.view.View;

/** Zoom post-layout listener: the centre item at full size, smaller ones further out. */
public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {
    public static final float MIN_SCALE = 0.5f;

    @Override
    public void onLayoutChild(View child, float distance) {
        float scale = Math.max(MIN_SCALE, 1f - 0.25f * Math.abs(distance));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
