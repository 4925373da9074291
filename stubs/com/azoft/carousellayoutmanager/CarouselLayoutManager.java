// Stand-in for the carousel layout manager library (not served).
package com.azoft.carousellayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays its items out in one row (orientation 0 horizontal, 1 vertical) around the centre item.
 * Every item takes one step, the size of item 0. With circleLayout the row wraps around.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    /** Told about each child after every layout, with its distance from the centre in items. */
    public interface PostLayoutListener {
        void onLayoutChild(View child, float distance);
    }

    public static final int HORIZONTAL = 0;

    /** The post-layout listener, or null. */
    private PostLayoutListener postLayoutListener;

    public final int orientation;
    public final boolean circleLayout;
    public int scroll = 0;
    public int step = 0;
    public int pendingPosition = -1;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        this.orientation = orientation;
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener listener) {
        postLayoutListener = listener;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() { return orientation == 0; }

    @Override
    public boolean canScrollVertically() { return orientation == 1; }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int n = state.getItemCount();
        if (n == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        detachAndScrapAttachedViews(recycler);
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        step = canScrollHorizontally() ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first);
        detachAndScrapView(first, recycler);
        if (pendingPosition >= 0) {
            scroll = pendingPosition * step;
            pendingPosition = -1;
        }
        scrollBy(0, n);
        fill(recycler, n);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return canScrollHorizontally() ? scrollAndFill(dx, recycler, state) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return canScrollVertically() ? scrollAndFill(dy, recycler, state) : 0;
    }

    /**
     * This stub does not override smoothScrollToPosition, so smooth scrolls to a position fall to
     * the RecyclerView.LayoutManager default, which does not scroll; the library's manager runs a
     * LinearSmoothScroller for them.
     */
    @Override
    public void scrollToPosition(int position) {
        // A negative position is stored here but then dropped, since onLayoutChildren only applies
        // pendingPosition >= 0; the library's manager throws IllegalArgumentException for a
        // negative position instead.
        pendingPosition = position;
        requestLayout();
    }

    /** Adapter position of the item nearest the centre. */
    public int getCenterItemPosition() {
        int n = getItemCount();
        if (n == 0 || step == 0) {
            return 0;
        }
        int i = Math.round((float) scroll / step);
        return ((i % n) + n) % n;
    }

    /** Pixels to scroll so the nearest item sits exactly at the centre. */
    public int getOffsetToCenter() {
        if (step == 0) {
            return 0;
        }
        return Math.round((float) scroll / step) * step - scroll;
    }

    private int scrollAndFill(int d, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int n = state.getItemCount();
        if (n == 0 || step == 0 || getChildCount() == 0) {
            return 0;
        }
        int done = scrollBy(d, n);
        fill(recycler, n);
        return done;
    }

    /** Moves the scroll offset by d, clamped to the row or wrapped round it. Returns the move. */
    private int scrollBy(int d, int n) {
        int old = scroll;
        if (circleLayout) {
            int total = n * step;
            scroll = total == 0 ? 0 : (((scroll + d) % total) + total) % total;
            return d;
        }
        scroll = Math.max(0, Math.min((n - 1) * step, scroll + d));
        return scroll - old;
    }

    private void fill(RecyclerView.Recycler recycler, int n) {
        detachAndScrapAttachedViews(recycler);
        float centre = step == 0 ? 0f : (float) scroll / step;
        int extent = canScrollHorizontally() ? getWidth() : getHeight();
        int half = (step == 0 ? 0 : extent / step / 2) + 1;
        if (circleLayout) {
            half = Math.min(half, (n - 1) / 2);
        }
        int c = Math.round(centre);
        for (int i = c - half; i <= c + half; i++) {
            int pos = circleLayout ? ((i % n) + n) % n : i;
            if (pos < 0 || pos >= n) {
                continue;
            }
            View child = recycler.getViewForPosition(pos);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            int offset = Math.round((i - centre) * step);
            int left = (getWidth() - w) / 2 + (canScrollHorizontally() ? offset : 0);
            int top = (getHeight() - h) / 2 + (canScrollVertically() ? offset : 0);
            layoutDecoratedWithMargins(child, left, top, left + w, top + h);
            if (postLayoutListener != null) {
                postLayoutListener.onLayoutChild(child, i - centre);
            }
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
