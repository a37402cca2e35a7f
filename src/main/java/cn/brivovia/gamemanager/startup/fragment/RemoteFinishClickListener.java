/*
 * Click handler for the remote splash that records a stat event and then finishes the promote
 * splash.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

final class RemoteFinishClickListener implements View.OnClickListener {
    final RemoteSplashFragment fragment;

    RemoteFinishClickListener(RemoteSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The stat is recorded before finishing, so it is logged even though the splash is about
        // to close.
        StatManager.getInstance().recordArgs("tg", "kpgg");
        fragment.finishPromoteSplash(true);
    }
}
