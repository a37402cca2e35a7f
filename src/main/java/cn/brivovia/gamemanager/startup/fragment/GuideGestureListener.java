/*
 * Detects a leftward fling on the new guide and treats it as a click on its experience button.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import elritia.wk.R;

/**
 * 引导页上向左滑动，与点击"立即体验"一样进入首页
 */
final class GuideGestureListener extends GestureDetector.SimpleOnGestureListener {
    final NewGuideFragment fragment;

    GuideGestureListener(NewGuideFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returning true for the down event keeps the detector tracking the gesture, so a later fling
     * is reported.
     */
    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        View root = fragment.getView();
        // A fling counts only when it goes left and is more horizontal than vertical. For example,
        // vx -1200 with vy 300 passes, while vx -200 with vy 500 does not.
        if (velocityX < 0 && Math.abs(velocityX) > Math.abs(velocityY) && root != null) {
            View enter = root.findViewById(R.id.btn_to_experience);
            if (enter != null) {
                fragment.onClick(enter);
                return true;
            }
        }
        return false;
    }
}
