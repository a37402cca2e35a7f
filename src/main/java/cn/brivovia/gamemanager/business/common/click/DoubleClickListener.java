/*
 * Calls onDoubleClick when a click comes less than one second after the previous click. The
 * last-click time is static, so all instances and views share it.
 */
package cn.brivovia.gamemanager.business.common.click;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long CLICK_INTERVAL_MS = 1000;

    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_INTERVAL_MS) {
            onDoubleClick(v);
        }
        lastClickTime = now;
    }

    abstract public void onDoubleClick(View v);
}
