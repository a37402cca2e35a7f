/*
 * Skip button handler for the remote splash: it records a skip stat for the current page's
 * SplashInfo and then finishes the promote splash.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.View;

import cn.brivovia.gamemanager.startup.splash.SplashInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

final class RemoteSkipClickListener implements View.OnClickListener {
    final RemoteSplashFragment fragment;

    RemoteSkipClickListener(RemoteSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.splashViews != null && fragment.viewPager != null) {
            // A bad index or a tag that is not a SplashInfo is only logged, so the stat can fail
            // without blocking the skip.
            try {
                Object tag = fragment.splashViews.get(fragment.viewPager.getCurrentItem()).getTag();
                if (tag != null) {
                    SplashInfo srs = (SplashInfo) tag;
                    StatManager.getInstance().recordWithThree("btn_skip", "sp_" + srs.code, "", "");
                }
            } catch (Exception e) {
                StatLogger.error(e);
            }
        }
        // Runs whether or not the stat could be recorded.
        fragment.finishPromoteSplash(true);
    }
}
