/*
 * Reports touches that land outside every grid cell to a registered listener, while still passing
 * every event to the normal GridView handling. onTouchEvent maps each point to an adapter
 * position. When no cell is hit, down and up are forwarded to the listener, and a move is
 * forwarded only once it is more than 10 pixels from the stored down point. An
 * IllegalArgumentException thrown while detaching is logged instead of propagated.
 */
package cn.brivovia.library.uilib.adapter.touchablegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.brivovia.library.stat.log.StatLogger.NgLog;

public class TouchableGridView extends GridView {

    /**
     * Receives the raw event unchanged, so the listener must check the action itself to tell down,
     * move and up apart.
     */
    public interface OnTouchBlankPositionListener {
        void onTouchBlank(MotionEvent event);
    }

    private OnTouchBlankPositionListener blankListener;
    /**
     * Origin of the move threshold: set by a blank ACTION_DOWN and reset to 0 by a blank
     * ACTION_UP, so a move after a down that landed on a cell is measured from the last stored
     * point.
     */
    private float downX;
    private float downY;

    public TouchableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableGridView(Context context) {
        super(context);
    }

    // 返回false的时候，后面的手势依然能传进来；返回true,后面的手势不能传过来了
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (blankListener != null) {
            // A disabled view returns here without calling super, so neither the listener nor the
            // grid sees the event.
            if (!isEnabled()) {
                // 不可用时，可点击或可长按则消费事件
                return isClickable() || isLongClickable();
            }
            int action = event.getActionMasked();
            float x = event.getX();
            float y = event.getY();

            // INVALID_POSITION also covers padding, gaps between cells and the space below the
            // last item.
            int selectedPosition = pointToPosition((int) x, (int) y);
            if (selectedPosition == AdapterView.INVALID_POSITION) {// 不在子view上
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        downX = downY = 0;
                        blankListener.onTouchBlank(event);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        downX = x;
                        downY = y;
                        blankListener.onTouchBlank(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: down at (100,100) and a move to (105,112) gives dy = 12 > 10,
                        // so the move is forwarded; a move to (105,108) is not.
                        if ((Math.abs(downX - x) > 10) || (Math.abs(downY - y) > 10)) {
                            blankListener.onTouchBlank(event);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Reached with or without a listener, so item clicks and scrolling keep working even when
        // a blank touch was reported.
        return super.onTouchEvent(event);
    }


    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        blankListener = listener;
    }

    // 捕获detach时抛出的IllegalArgumentException
    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            NgLog.w(e);
        }
    }

}
