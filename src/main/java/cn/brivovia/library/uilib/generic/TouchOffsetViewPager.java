package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that reports, while a finger drags it, the horizontal distance in px from where the
 * drag started (positive: the finger moved right). Reporting only runs while touchOffsetEnabled
 * is set and a listener is present.
 */
public class TouchOffsetViewPager extends ViewPager {

    public interface TouchOffsetListener {
        void onTouchOffset(float offsetX);
    }

    public TouchOffsetListener touchOffsetListener;

    public boolean touchOffsetEnabled = true;

    private float downX;

    public TouchOffsetViewPager(Context context) {
        super(context);
    }

    public TouchOffsetViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchOffsetEnabled && touchOffsetListener != null) {
                    touchOffsetListener.onTouchOffset(ev.getX() - downX);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
