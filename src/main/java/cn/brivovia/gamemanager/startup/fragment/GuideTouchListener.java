/*
 * Sends every touch on the guide view to the fragment's gesture detector, if the fragment has one.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 手势滑动页面
 */
final class GuideTouchListener implements View.OnTouchListener {
    final NewGuideFragment fragment;

    GuideTouchListener(NewGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (fragment.gestureDetector != null) {
            fragment.gestureDetector.onTouchEvent(event);
        }
        // Returns true even when there is no detector, so the view keeps getting the rest of the
        // touch stream.
        return true;
    }
}
