/*
 * A RecyclerView that decides, move by move, whether its ancestors may take the gesture.
 * dispatchTouchEvent compares each move's raw x and y change against the previous event. While a
 * move is mostly horizontal and the list can still scroll that way, or handleTouchEvent is set, it
 * blocks the parent and any ViewPager ancestors from intercepting. When allowTouch is false,
 * onTouchEvent refuses mostly horizontal moves. Both methods share lastX and lastY, which
 * dispatchTouchEvent updates after each event.
 */
package cn.brivovia.library.uikit.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class HorizontalRecyclerView extends RecyclerView {
    /**
     * Raw screen coordinates, so the deltas are not shifted when this view itself moves during the
     * gesture.
     */
    int lastX = 0;//上一次事件X坐标
    int lastY = 0;//上一次事件Y坐标
    /**
     * False skips all intercept logic and dispatches normally.
     */
    private boolean dispatchTouchEnabled = true;
    private boolean allowTouch = true;
    /**
     * True keeps horizontal moves for this view even when it cannot scroll any further that way.
     */
    private boolean handleTouchEvent = false;

    public HorizontalRecyclerView(Context context) {
        super(context);

    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDispatchTouchEvent(boolean enabled) {
        dispatchTouchEnabled = enabled;
    }

    public void setAllowTouch(boolean allowTouch) {
        this.allowTouch = allowTouch;
    }

    public void setHandleTouchEvent(boolean handle) {
        this.handleTouchEvent = handle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (allowTouch) {
            return super.onTouchEvent(event);
        }

        // lastX and lastY still hold the previous event here, because this runs inside
        // super.dispatchTouchEvent, before they are updated.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                int deltaX = Math.abs(x - lastX);//相对移动距离
                int deltaY = Math.abs(y - lastY);
                // When touch is not allowed, moves at least as wide as they are tall are refused
                // here; lastX and lastY are updated in dispatchTouchEvent after the event is handled.
                if (deltaX >= deltaY){
                    return false;
                }
                return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!dispatchTouchEnabled) { // 禁用事件分发处理
            return super.dispatchTouchEvent(event);
        }

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        ViewParent parent;
        // Stays true for down and up; becomes false only when a move hands the gesture back to the
        // parents.
        boolean disallow = true;
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN://手指按下时
                // On down the direct parent is asked not to intercept; a following move may lift
                // this.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE://手指移动时
                int deltaX = Math.abs(x - lastX);//相对移动距离
                int deltaY = Math.abs(y - lastY);
                // A positive directionX means the finger moves right, which scrolls toward the
                // start, hence canScrollHorizontally(-1). For example, lastX 100, x 130 and a y
                // change of 10 give deltaX 30 >= 10, so the parents are blocked if the list can
                // still scroll back.
                int directionX = x - lastX;
                if (deltaX >= deltaY) {
                    if ((directionX > 0 && (handleTouchEvent || canScrollHorizontally(-1)))
                            || (directionX < 0 && (handleTouchEvent || canScrollHorizontally(1)))
                            ) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        disallow = false;
                    }

                } else {
                    //在x轴上的滑动量小于y轴上的，则将事件交给父类
                    getParent().requestDisallowInterceptTouchEvent(false);
                    disallow = false;
                }


                break;
            case MotionEvent.ACTION_UP:

                break;
            default:
                break;
        }

        // Every ViewPager ancestor is told not to intercept, unless the direction checks above
        // released the parents.
        parent = this;
        while (parent != null) {
            parent = parent.getParent();
            if (disallow && parent instanceof ViewPager) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        boolean handled = super.dispatchTouchEvent(event);
        // Saved only after dispatch, so the onTouchEvent call inside it still sees the previous
        // position.
        lastX = x;
        lastY = y;
        return handled;
    }

}
