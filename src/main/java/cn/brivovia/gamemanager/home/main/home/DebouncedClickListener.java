/*
 * Passes a click on to onDebouncedClick only if more than 500 ms of wall-clock time have passed
 * since the last click it passed on.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // A dropped click leaves lastClickTime unchanged. For example, taps at 1000 ms and 1400 ms
        // pass on only the first one.
        if (currentTime - lastClickTime > 500L) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
