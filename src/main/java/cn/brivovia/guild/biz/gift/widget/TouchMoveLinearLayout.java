/*
 * Watches touches passing through this layout, detects vertical drags and reports each step to a
 * TouchMoveListener. Every event still goes on to super, so children handle touches normally. A
 * gesture's direction is decided once movement from the down point passes 50 pixels, and each
 * later vertical step of more than 10 pixels triggers one callback pair.
 */
package cn.brivovia.guild.biz.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchMoveLinearLayout extends LinearLayout{
    private static final int STATE_NONE = 0;
    private static final int DIRECTION_HORIZONTAL = 1;
    private static final int DIRECTION_VERTICAL = 2;
    private static final int SCROLL_NONE = 0;
    private static final int SCROLL_UP = 1;
    private static final int SCROLL_DOWN = 2;
    private static final int SCROLL_THRESHOLD = 10;
    private static final int TOUCH_SLOP=50;

    private int direction = STATE_NONE;
    private int lastX;
    private int lastY;
    private TouchMoveListener touchMoveListener;
    public TouchMoveLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchMoveListener(TouchMoveListener touchMoveListener) {
        this.touchMoveListener = touchMoveListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastY=(int) ev.getY();
                lastX=(int)ev.getX();
                direction = STATE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX=(int)ev.getX();
                int currentY=(int)ev.getY();
                int dy=lastY-currentY;
                int dx=lastX-currentX;
                int absDy=Math.abs(dy);
                int absDx=Math.abs(dx);
                if (absDy > TOUCH_SLOP || absDx > TOUCH_SLOP) {
                    // A move counts as vertical only when the vertical distance is more than twice
                    // the horizontal: dy 60 with dx 20 is vertical, while dx 40 is horizontal. The
                    // direction can change mid-gesture whenever a move passes the slop.
                    direction = (absDy > absDx * 2) ? DIRECTION_VERTICAL : DIRECTION_HORIZONTAL;
                }

                if (direction == DIRECTION_VERTICAL) {
                    // scrollUp is true for a step of more than 10 pixels in either direction.
                    // lastY advances only then, so the next step is measured from there, while
                    // lastX stays at the down point.
                    boolean scrollUp = (absDy > SCROLL_THRESHOLD);
                    if (scrollUp) {
                        lastY = currentY;
                    }
                    if (scrollUp) {
                        // Positive dy means the finger moved up. Going from y 500 to 440 gives dy
                        // 60, so onMovePrevious and then onMoveEnd are called.
                        notifyMove(dy > 0 ? SCROLL_UP : SCROLL_DOWN);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    private void notifyMove(int state) {
        if(touchMoveListener!=null){
            if (state == SCROLL_UP) {
                touchMoveListener.onMovePrevious();
            } else if (state == SCROLL_DOWN) {
                touchMoveListener.onMoveNext();
            }
            touchMoveListener.onMoveEnd();
        }
    }
}
