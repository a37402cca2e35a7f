package cn.brivovia.gamemanager.business.common.adapter.recycler;

import android.graphics.PointF;
import android.support.annotation.af;
import android.support.annotation.ag;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ak;
import android.support.v7.widget.al;
import android.view.View;

/**
 * 按 Grid 的列数计算快速滑动后的吸附位置
 * */
public class GridSnapHelper extends al {

    @ag
    private ak verticalHelper;

    @ag
    private ak horizontalHelper;

    /**
     * Gives the adapter position a fling should snap to: one full row or column ahead in the fling
     * direction, or the current first item.
     */
    @Override
    public int a(RecyclerView.i layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.N();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        View currentView = null;
        if (layoutManager.i()) {
            currentView = findSnapView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.h()) {
            currentView = findSnapView(layoutManager, getHorizontalHelper(layoutManager));
        }

        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        int currentPosition = layoutManager.d(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        // A positive velocity on the scroll axis moves toward later items.
        boolean snapToFloor = layoutManager.h() ? velocityX > 0 : velocityY > 0;
        boolean reverseLayout = false;

        if (layoutManager instanceof RecyclerView.t.b_2) {
            RecyclerView.t.b_2 vectorProvider =
                    (RecyclerView.t.b_2) layoutManager;
            // The direction toward the last item tells whether the layout is reversed; a negative
            // component means reversed.
            PointF vectorForEnd = vectorProvider.d(itemCount - 1);
            if (vectorForEnd != null) {
                reverseLayout = vectorForEnd.x < 0 || vectorForEnd.y < 0;
            }
        }

        // Without a GridLayoutManager a row holds one item, so the step is 1.
        int span = 1;
        if (layoutManager instanceof GridLayoutManager) {
            span = ((GridLayoutManager) layoutManager).c();
        }

        int nextPosition;
        if (reverseLayout) {
            // Example: span 3, current 6, forward fling: 9 normally, 3 when reversed. The value is
            // not clamped to 0..itemCount-1.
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
    @ag
    private View findSnapView(RecyclerView.i layoutManager, ak helper) {
        int childCount = layoutManager.F();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        int startest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.i(i);
            int distance = helper.a(child);

            if (distance < startest) {
                startest = distance;

                closestChild = child;
            }
        }

        return closestChild;
    }

    /**
     * Created once and cached, so a later call with another layout manager still returns the first
     * helper.
     */
    @af
    protected ak getVerticalHelper(@af RecyclerView.i layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = ak.b(layoutManager);
        }
        return verticalHelper;
    }

    @af
    protected ak getHorizontalHelper(@af RecyclerView.i layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = ak.a(layoutManager);
        }
        return horizontalHelper;
    }
}
