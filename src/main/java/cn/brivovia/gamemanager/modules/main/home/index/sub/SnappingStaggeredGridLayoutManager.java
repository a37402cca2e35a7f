/*
 * Provides a staggered grid layout manager whose `smoothScrollToPosition` brings the target item
 * to the start edge rather than just into view. It does this by starting an inner
 * `LinearSmoothScroller` that asks the grid for the scroll direction and prefers snapping to start
 * vertically.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class SnappingStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public SnappingStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public SnappingStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // The base call starts the default scroller; `startSmoothScroll` then stops it and runs
        // the snapping one in its place.
        super.smoothScrollToPosition(recyclerView, state, position);
        RecyclerView.SmoothScroller snappingSmoothScroller = new SnappingSmoothScroller(recyclerView.getContext());
        snappingSmoothScroller.setTargetPosition(position);
        startSmoothScroll(snappingSmoothScroller);
    }

    private class SnappingSmoothScroller extends LinearSmoothScroller {

        public SnappingSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the grid so the scroller knows which direction reaches the target.
            return SnappingStaggeredGridLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        // snap the target item to the start
        @Override
        protected int getVerticalSnapPreference() {
            // `-1` is `LinearSmoothScroller.SNAP_TO_START`; horizontal snapping keeps the default
            // preference.
            return -1;
        }
    }
}
