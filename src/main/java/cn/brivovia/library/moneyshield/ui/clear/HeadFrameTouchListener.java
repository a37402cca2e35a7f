package cn.brivovia.library.moneyshield.ui.clear;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the touches on the head frame, which lies over the list, from reaching the rows below it.
 */
final class HeadFrameTouchListener implements View.OnTouchListener {
    final CleanerFrameLayout owner;

    HeadFrameTouchListener(CleanerFrameLayout owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
