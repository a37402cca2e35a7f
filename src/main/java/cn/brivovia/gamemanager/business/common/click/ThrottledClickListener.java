/*
 * Passes a click to onThrottledClick only when more than one second has passed since the last
 * accepted click. The static, public timestamp is shared by every instance.
 */
package cn.brivovia.gamemanager.business.common.click;

import android.view.View;

/**
 * 防重复点击监听器
 *
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    public static final int CLICK_INTERVAL_MS = 1000;

    public static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Math.abs also lets a click through when the clock has moved backwards by more than the
        // interval.
        if (Math.abs(now - lastClickTime) > CLICK_INTERVAL_MS) {
            lastClickTime = now;
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);
}
