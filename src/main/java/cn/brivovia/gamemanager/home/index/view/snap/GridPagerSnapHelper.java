/*
 * Snaps a RecyclerView one page per fling. A page is one full row or column of a
 * GridLayoutManager, and a single item for other layout managers. On a fling,
 * findTargetSnapPosition finds the child whose decorated start is smallest along the scroll axis
 * and reads its adapter position. It then steps forward by the span count or stays put, depending
 * on the fling direction and whether the layout is reversed. The two OrientationHelper fields are
 * created lazily on first use and reused on later flings.
 */
package cn.brivovia.gamemanager.home.index.view.snap;

import android.graphics.PointF;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 按 GridLayoutManager 的整行(列)翻页的 PagerSnapHelper，其他 LayoutManager 按单个 item 翻页
 */
final public class GridPagerSnapHelper extends PagerSnapHelper {
    /**
     * Built on the first vertical fling; a layout manager that can scroll both ways always takes
     * the vertical branch when searching for the child.
     */
    private OrientationHelper verticalHelper;

    private OrientationHelper horizontalHelper;

    @Override
    public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int snapPosition = RecyclerView.NO_POSITION;
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return snapPosition;
        }
        View snapToView = null;
        if (layoutManager.canScrollVertically()) {
            if (verticalHelper == null) {
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
            }
            snapToView = findNearestChild(layoutManager, verticalHelper);
        } else if (layoutManager.canScrollHorizontally()) {
            if (horizontalHelper == null) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            snapToView = findNearestChild(layoutManager, horizontalHelper);
        }
        if (snapToView == null) {
            return snapPosition;
        }
        int currentPosition = layoutManager.getPosition(snapToView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return snapPosition;
        }
        boolean forwardDirection;
        // Direction checks the horizontal axis first, while the child search above checks the
        // vertical axis first; for single-axis layouts both agree.
        if (layoutManager.canScrollHorizontally()) {
            forwardDirection = velocityX > 0;
        } else {
            forwardDirection = velocityY > 0;
        }
        boolean reverseLayout = false;
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                    (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
            // The scroll vector toward the last item is negative when the layout runs backwards,
            // so a negative x or y marks a reversed layout; without a ScrollVectorProvider, or
            // with a null vector, the layout is treated as forward.
            PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
            if (vectorForEnd != null) {
                reverseLayout = vectorForEnd.x < 0 || vectorForEnd.y < 0;
            }
        }
        int spacCount = 1;
        if (layoutManager instanceof GridLayoutManager) {
            spacCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }

        // With span count 3 and a leading child at position 6, a forward fling returns 9 (or 3
        // when reversed). A backward or zero-velocity fling returns 6, so the current row snaps
        // back into place.
        if (reverseLayout) {
            snapPosition = forwardDirection ? (currentPosition - spacCount) : currentPosition;
        } else {
            snapPosition = forwardDirection ? (currentPosition + spacCount) : currentPosition;
        }

        return snapPosition;
    }

    /**
     * Picks the child whose decorated start is smallest, the one reaching furthest toward the
     * start edge; on equal starts the earlier child index is kept because ties are skipped.
     */
    private static View findNearestChild(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        View nearestChild = null;
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int distance = helper.getDecoratedStart(child);
            if (distance >= minDistance) {
                continue;
            }
            minDistance = distance;
            nearestChild = child;
        }
        return nearestChild;
    }
}
