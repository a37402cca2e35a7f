/*
 * A horizontal RecyclerView that hands its touch handling to a DragMoreTouchHelper once a target
 * view is set, and behaves like a plain RecyclerView until then. Every constructor builds a helper
 * bound to this view. The setters only forward the target view, the maximum offset and the
 * listener to that helper.
 */
package cn.brivovia.gamemanager.business.common.ui.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * “查看更多”横向拖动列表
 */
public class DragMoreRecyclerView extends RecyclerView {

    /**
     * Created in every constructor, so it is never null after construction.
     */
    private DragMoreTouchHelper touchHelper;

    public DragMoreRecyclerView(Context context) {
        super(context);
        touchHelper = new DragMoreTouchHelper(this);
    }

    public DragMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchHelper = new DragMoreTouchHelper(this);
    }

    public DragMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchHelper = new DragMoreTouchHelper(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Takes over the gesture from the children only when the helper reports a leftward, mostly
        // horizontal drag at the end of the list.
        if (touchHelper.getTargetView() != null && touchHelper.shouldIntercept(e)) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (touchHelper.getTargetView() != null) {
            // The list's own handling still sees the event, but the helper's answer is returned.
            // That answer is true except while the bounce animation runs.
            super.onTouchEvent(e);
            return touchHelper.onTouch(this, e);
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes straight through with no extra handling.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置预留视图
     *
     * @param targetView
     */
    public void setTargetView(View targetView) {
        touchHelper.setTargetView(targetView);
    }

    /**
     * 设置最大可滑动
     *
     * @param offset
     */
    public void setMaxOffset(int offset) {
        touchHelper.setMaxOffset(offset);
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setOnDragMoreListener(DragMoreTouchHelper.DragMoreListener listener) {
        touchHelper.setDragListener(listener);
    }
}
