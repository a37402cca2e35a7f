/*
 * A LinearLayoutManager whose smooth scroll brings the target item to the start of the list.
 * smoothScrollToPosition runs a LinearSmoothScroller that takes its direction vector from this
 * layout manager and prefers start alignment vertically. Horizontal snapping keeps the scroller's
 * default.
 */
package cn.brivovia.library.uikit.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SnappingLinearLayoutManager extends LinearLayoutManager {
    private class SnapScroller extends LinearSmoothScroller {
        public SnapScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // snap the target item to the start
            return -1;
        }
    }

    public SnappingLinearLayoutManager(Context context) {
        super(context);
    }

    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SnappingLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made for each call; startSmoothScroll stops any one still running.
        SnapScroller scroller = new SnapScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
