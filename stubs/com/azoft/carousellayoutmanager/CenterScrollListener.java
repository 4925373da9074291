// Stand-in for the carousel layout manager library (not served).
package com.azoft.carousellayoutmanager;

import androidx.recyclerview.widget.RecyclerView;

/** Centring scroll listener: when a scroll ends, brings the nearest item to the centre. */
public class CenterScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE
                || !(recyclerView.getLayoutManager() instanceof CarouselLayoutManager)) {
            return;
        }
        CarouselLayoutManager manager = (CarouselLayoutManager) recyclerView.getLayoutManager();
        int d = manager.getOffsetToCenter();
        if (d == 0) {
            return;
        }
        if (manager.canScrollHorizontally()) {
            recyclerView.smoothScrollBy(d, 0);
        } else {
            recyclerView.smoothScrollBy(0, d);
        }
    }
}
