/*
 * Drives the remote splash pager from messages. Message 102 moves to the next page and schedules
 * itself again after countdownMillis, or finishes the promote splash on the last page. Message 103
 * closes the splash.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.os.Handler;
import android.os.Message;

final class RemoteSplashHandler extends Handler {
    final RemoteSplashFragment fragment;

    RemoteSplashHandler(RemoteSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 102
                && fragment.viewPager != null
                && fragment.splashViews != null) {
            // For example, with 3 views and current item 2, 2+1 is not less than 3, so the splash
            // finishes instead of advancing.
            if (fragment.viewPager.getCurrentItem() + 1 < fragment.splashViews.size()) {
                fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() + 1, true);
                fragment.handler.sendEmptyMessageDelayed(102, fragment.countdownMillis);
            } else {
                fragment.finishPromoteSplash(true);
            }
        }

        if (msg.what == 103) {
            fragment.closeSplash(false);
        }
        super.handleMessage(msg);
    }
}
