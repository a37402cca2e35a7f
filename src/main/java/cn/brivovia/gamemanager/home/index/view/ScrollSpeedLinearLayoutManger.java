/*
 * Extends LinearLayoutManager in three ways. Smooth scrolls use a ScrollSpeedSmoothScroller built
 * from this manager, the context and the RecyclerView. Index-out-of-bounds errors during layout
 * and illegal-argument errors during prefetch are caught and logged instead of being rethrown.
 * Predictive item animations are turned off.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Package-private, so code in this package can read or change it.
     */
    float scrollSpeed = 0.5f;
    private Context context;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {

        ScrollSpeedSmoothScroller linearSmoothScroller = new ScrollSpeedSmoothScroller(this, recyclerView.getContext(), recyclerView);
        // The target position goes straight to the scroller, and startSmoothScroll then drives it.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The layout pass is abandoned for this frame; only the exception message is recorded.
            StatManager.getInstance().recordArgs("ScrollSpeedLinearLayoutManger", e.getMessage());
            //avoid crash
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the pre-layout pass that predictive item
        // animations need.
        return false;
    }

    @Override
    public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, LayoutPrefetchRegistry layoutPrefetchRegistry) {
        try {
            super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
        } catch (IllegalArgumentException e) {
            // A failed prefetch is logged as an error, and no adjacent positions are added for
            // this scroll.
            StatLogger.error(e.toString());
        }
    }


}
