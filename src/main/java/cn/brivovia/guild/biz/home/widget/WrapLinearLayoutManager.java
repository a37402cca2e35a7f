/*
 * LinearLayoutManager that measures every adapter item up front so the RecyclerView can be sized
 * to fit its content. Vertical lists sum item heights and horizontal lists take the tallest item.
 * The orientation field mirrors the base class's orientation, set from the constructors and
 * setOrientation, because onMeasure branches on it.
 */
package cn.brivovia.guild.biz.home.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可以让RecyclerView wrap_content
 *
 */

public class WrapLinearLayoutManager extends LinearLayoutManager {

    /**
     * The one-argument constructor leaves this at VERTICAL. Any other path that sets orientation
     * must go through setOrientation or the three-argument constructor to keep this field in step.
     */
    private int orientation = RecyclerView.VERTICAL;

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.orientation = orientation;
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        this.orientation = orientation;
    }

    /**
     * 测量RecycView 高度，
     * 作用：这种布局方式适用于固定数目子项的RecyclerView，一定不能用于可滚动的RecyclerView，这会破坏RecyclerView的“回收复用”机制，导致UI卡顿，丢帧等。
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Fetches a view for every position from the recycler and measures it with child specs
        // built from the RecyclerView's own specs minus its padding. Heights include vertical
        // margins. Example: items 40, 50 and 30 tall with 4px top and bottom margins give 144
        // vertically, or 58 horizontally. RecyclerView padding is not added to the result.
        int count = getItemCount();
        int realSize = 0;
        for (int index = 0; index < count; index++) {
            View view = recycler.getViewForPosition(index);
            if (view != null) {
                ViewGroup.LayoutParams childParams = view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), childParams.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), childParams.height);
                view.measure(childWidthSpec, childHeightSpec);
                int realHeight = view.getMeasuredHeight();
                if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    realHeight += layoutParams.bottomMargin + layoutParams.topMargin;
                }
                if (orientation == RecyclerView.VERTICAL) {
                    realSize += realHeight;
                } else {
                    realSize = Math.max(realSize, realHeight);
                }
            }
        }
        // Width is taken from widthSpec's size as given, whatever its mode.
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(widthSize, realSize);
    }


}
