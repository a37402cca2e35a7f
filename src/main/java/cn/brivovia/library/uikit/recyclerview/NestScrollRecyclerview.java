/*
 * A RecyclerView that claims a gesture from its ancestors once the finger has moved at least as
 * far horizontally as vertically from the down point. onInterceptTouchEvent records the down
 * position. On each move it compares the distances, then asks its parents not to intercept and
 * intercepts the gesture itself. setScrollOrientation always ends with the orientation at 0, so
 * the vertical branch is never taken.
 */
package cn.brivovia.library.uikit.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 在scrollview/viewPager中嵌套的RecyclerView
 * 解决垂直滚动时，会被viewPager拦截问题
 * 解决水平滚动时，会被scrollView拦截问题
 */
public class NestScrollRecyclerview extends RecyclerView {
    /**
     * Position of the last ACTION_DOWN in this view's coordinates; distances are measured from
     * here, not from the previous move.
     */
    private float downX;
    private float downY;

    // 0: 水平滚动, 1: 垂直滚动
    private int scrollOrientation = 0;

    public NestScrollRecyclerview(Context context) {
        super(context);
    }

    public NestScrollRecyclerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestScrollRecyclerview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollOrientation(int scrollOrientation) {
        this.scrollOrientation = scrollOrientation;
        // 只支持水平滑动
        this.scrollOrientation = 0;
    }

    /** The short name callers use for setScrollOrientation. */
    public void o(int scrollOrientation) {
        setScrollOrientation(scrollOrientation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean supInterceptResult = super.onInterceptTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float xDistance = Math.abs(event.getX() - downX);
                float yDistance = Math.abs(event.getY() - downY);
                boolean requestDisallow = false;
                // No movement at all claims nothing. Otherwise, with orientation 0, a tie goes to
                // this view: dx 8 and dy 8 claim the gesture.
                if (xDistance > 0.0F || yDistance > 0.0F) {
                    // 水平滚动
                    if (0 == scrollOrientation) {
                        if (xDistance >= yDistance) {
                            requestDisallow = true;
                        }
                    }
                    // 垂直滚动
                    else if (1 == scrollOrientation) {
                        if (yDistance >= xDistance) {
                            requestDisallow = true;
                        }
                    }
                } // end if-else
                if (requestDisallow) {
                    requestDisallowInterceptTouchEvent(true);
                    // Returning true makes this view take the rest of the gesture from its
                    // children, even if super did not intercept.
                    supInterceptResult = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release is never intercepted here, so a child still gets its up event.
                supInterceptResult = false;
                break;
            default:
                break;
        }
        return supInterceptResult;
    }


}
