/*
 * Lays out children top to bottom at full width and responds only to upward content motion, that
 * is, positive dy. As content moves up, it appends the item after the current last one, wrapping
 * from the final position back to 0, and recycles children whose bottom has passed the top edge.
 * Views are never added above the first child, so a scroll with negative dy consumes nothing.
 */
package com.camera.pinhole.ui.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list whose last item is followed by the first again, so it can scroll for ever.
 * openFirst lets it scroll even when all items fit on the first screen.
 */
public class LooperLayoutManager extends RecyclerView.LayoutManager {
    public boolean openFirst;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Rows fill the width and take their own content height.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scraps every attached view first, so each layout rebuilds from position 0 at top 0.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            return;
        }
        int top = 0;
        // Adding stops once the next top reaches the bottom edge or the items run out. For
        // example, a height of 1000 with 300 px rows adds four rows, the last one partly hidden.
        for (int i = 0; i < getItemCount() && top < getHeight(); i++) {
            top += addAt(recycler, i, top);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returning 0 tells RecyclerView that nothing was consumed, which is the answer for no
        // children or for zero or negative dy.
        if (getChildCount() == 0 || dy <= 0) {
            return 0;
        }
        View last = getChildAt(getChildCount() - 1);
        // Unless openFirst is set, a first screen that starts at position 0 and whose last row
        // ends inside the view does not move.
        if (!openFirst && getDecoratedBottom(last) <= getHeight() && getPosition(getChildAt(0)) == 0) {
            return 0;
        }
        // Rows are added below while moving by dy would leave a gap at the bottom. The modulo
        // wraps positions, so with 5 items, position 0 follows position 4. A row of zero height
        // ends the loop instead of repeating forever.
        while (getDecoratedBottom(last) - dy < getHeight()
                && addAt(recycler, (getPosition(last) + 1) % getItemCount(), getDecoratedBottom(last)) > 0) {
            last = getChildAt(getChildCount() - 1);
        }
        // Moves every child by -dy; the loop after it then drops rows that ended up fully above
        // the top.
        offsetChildrenVertical(-dy);
        // Walks backwards so that removing a child does not shift the indexes still to be visited.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (getDecoratedBottom(child) < 0) {
                removeAndRecycleView(child, recycler);
            }
        }
        // Reports the whole dy as consumed, since rows were added to cover it.
        return dy;
    }

    /**
     * Fetches the view, attaches it, measures it and places it at the given top with left 0. It
     * returns the decorated height, which callers add to get the next top.
     */
    public int addAt(RecyclerView.Recycler recycler, int position, int top) {
        View view = recycler.getViewForPosition(position);
        addView(view);
        measureChildWithMargins(view, 0, 0);
        int height = getDecoratedMeasuredHeight(view);
        layoutDecorated(view, 0, top, getDecoratedMeasuredWidth(view), top + height);
        return height;
    }
}
