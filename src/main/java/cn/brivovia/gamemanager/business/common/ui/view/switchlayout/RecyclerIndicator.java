/*
 * Adapts the indicator's top check and scroll-to-top to a child view that must be a RecyclerView,
 * as the casts require.
 */
package cn.brivovia.gamemanager.business.common.ui.view.switchlayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Recycler的转换指示器
 */
public class RecyclerIndicator extends PtrIndicator {

    @Override
    protected void scrollToTop(View childView) {
        scrollRecyclerToTop((RecyclerView) childView);
    }

    @Override
    protected boolean isAtTop(View childView) {
        return isRecyclerAtTop((RecyclerView) childView);
    }

    /**
     * Returns false when the first attached child is not item 0 or sits above the top padding;
     * with no child attached, or at the top, the base class check decides.
     */
    protected boolean isRecyclerAtTop(RecyclerView view) {
        View child0 = view.getChildAt(0);
        if (child0 == null) {
            return super.isAtTop(view);
        }
        if (view.getChildLayoutPosition(child0) == 0 && child0.getTop() >= view.getPaddingTop()) {
            return super.isAtTop(view);
        }
        return false;
    }

    protected void scrollRecyclerToTop(RecyclerView view) {
        view.scrollToPosition(0);
    }
}
