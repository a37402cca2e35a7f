/*
 * Picks the snap target after a fling in a RecyclerView, moving by a whole row or column of a grid
 * at a time. The reference item is the child whose decorated start edge is smallest, found with a
 * cached vertical or horizontal OrientationHelper that matches the scroll direction. A positive
 * velocity along the scroll axis moves forward by the span count, or back by it when the layout is
 * reversed. Any other velocity keeps the current item.
 */
package cn.brivovia.gamemanager.business.common.adapter.recycler;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.LinearSnapHelper;
import android.view.View;

/**
 * 按 Grid 的列数计算快速滑动后的吸附位置
 * */
public class GridSnapHelper extends LinearSnapHelper {

    /**
     * Both helpers are created on first use and then reused on later calls.
     */
    @Nullable
    private OrientationHelper verticalHelper;

    @Nullable
    private OrientationHelper horizontalHelper;

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        // With no items, no snap position is returned.
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        View currentView = null;
        // The vertical direction is checked first; a manager that scrolls in neither direction
        // gets no target.
        if (layoutManager.canScrollVertically()) {
            currentView = findSnapView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            currentView = findSnapView(layoutManager, getHorizontalHelper(layoutManager));
        }

        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        // Uses velocityX when the manager scrolls horizontally and velocityY otherwise; only a
        // positive value counts as a forward fling.
        boolean snapToFloor = layoutManager.canScrollHorizontally() ? velocityX > 0 : velocityY > 0;
        boolean reverseLayout = false;

        // If the scroll vector toward the last item points to negative coordinates, the end lies
        // toward smaller positions, so the layout is treated as reversed.
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                    (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
            PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
            if (vectorForEnd != null) {
                reverseLayout = vectorForEnd.x < 0 || vectorForEnd.y < 0;
            }
        }

        // Managers that are not grids move one item per fling.
        int span = 1;
        if (layoutManager instanceof GridLayoutManager) {
            span = ((GridLayoutManager) layoutManager).getSpanCount();
        }

        // With 3 spans and current item 6, a forward fling gives 9, or 3 when the layout is
        // reversed; a zero or negative velocity stays on 6.
        int nextPosition;
        if (reverseLayout) {
            nextPosition = snapToFloor ? (currentPosition - span) : currentPosition;
        } else {
            nextPosition = snapToFloor ? (currentPosition + span) : currentPosition;
        }

        return nextPosition;
    }

    /**
     * 返回起始位置最靠前的子 View
     * @param layoutManager
     * @param helper
     * @return
     */
    @Nullable
    private View findSnapView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        // Returns null when there are no children. For a tie, the earlier child is kept, because
        // only a strictly smaller start replaces the current pick.
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        int startest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int distance = helper.getDecoratedStart(child);

            if (distance < startest) {
                startest = distance;

                closestChild = child;
            }
        }

        return closestChild;
    }

    @NonNull
    protected OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @NonNull
    protected OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
