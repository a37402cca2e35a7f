/*
 * A recycler view that stops intercepting touch events once a gesture turns out to be mainly
 * horizontal, so its children keep receiving that gesture. touchState is 1 after a down event, 64
 * once the gesture is horizontal and 32 once it is vertical. The axis is chosen the first time
 * either offset passes 10 px, and later moves cannot change it. An exception during interception
 * is logged and treated as no interception. The view also remembers the most recently added item
 * decoration.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uikit.generic.NGRecyclerView;

public class CommonRecyclerView extends NGRecyclerView {
    private float downX;
    private float downY;
    private int touchState = 0;
    private RecyclerView.ItemDecoration itemDecoration;

    public CommonRecyclerView(Context context) {
        super(context);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            float x;
            float y;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    x = ev.getX();
                    y = ev.getY();
                    downX = x;
                    downY = y;
                    touchState = 1;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (touchState == 1) {
                        x = ev.getX();
                        y = ev.getY();
                        // Offsets are measured from the down point and cut to int. For example, a
                        // move to (+15, +4) sets 64, and later moves are ignored because only
                        // state 1 is checked.
                        int deltaX = (int) (x - downX);
                        int deltaY = (int) (y - downY);
                        if (Math.abs(deltaX) > 10 || Math.abs(deltaY) > 10)// 10 = 手指滑动容忍偏移量以免过于灵敏
                        {
                            if (Math.abs(deltaX) > Math.abs(deltaY))// 水平方向滑动
                            {
                                touchState = 64;
                            }
                            else
                            // 垂直方向滑动
                            {
                                touchState = 32;
                            }
                        }
                    }
                    break;
                }
            }

            // In states 0, 1 and 32 the normal RecyclerView interception decides; in state 64 the
            // method returns false.
            if (touchState != 64) {
                result = super.onInterceptTouchEvent(ev);
            }

        }
        catch (Exception e) {
            StatLogger.logException(e);
        }

        return result;
    }

    @Override
    public void addItemDecoration(ItemDecoration decor) {
        // Only the latest decoration is remembered. Adding a second one replaces the reference,
        // although both stay attached to the list.
        itemDecoration = decor;
        super.addItemDecoration(decor);
    }

    @Override
    public void removeItemDecoration(ItemDecoration decor) {
        super.removeItemDecoration(decor);
        // The reference is cleared only when the removed decoration is the one remembered.
        if (itemDecoration != null && itemDecoration.equals(decor))
            itemDecoration = null;
    }
}
