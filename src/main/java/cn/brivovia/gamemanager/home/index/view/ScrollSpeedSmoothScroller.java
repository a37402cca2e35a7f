/*
 * Lets a RecyclerView smooth scroll run at a speed set on its layout manager instead of
 * LinearSmoothScroller's own default.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * Smooth scroller of ScrollSpeedLinearLayoutManger: takes the manager's scrollSpeed (milliseconds
 * per dp) for every pixel, and the direction from the manager.
 */
final class ScrollSpeedSmoothScroller extends LinearSmoothScroller {
    final ScrollSpeedLinearLayoutManger manager;
    final RecyclerView recyclerView;

    ScrollSpeedSmoothScroller(ScrollSpeedLinearLayoutManger manager, Context context, RecyclerView recyclerView) {
        super(context);
        this.manager = manager;
        this.recyclerView = recyclerView;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        return this.manager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // LinearSmoothScroller wants milliseconds per pixel, so dividing the milliseconds-per-dp
        // speed by density converts it: scrollSpeed 0.3 at density 3 gives 0.1 ms per pixel, so
        // 300 pixels take 30 ms.
        return this.manager.scrollSpeed / displayMetrics.density;
    }
}
