/*
 * Opens the target of a clicked splash item, reading the SplashInfo stored as the view's tag.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.View;

import cn.brivovia.gamemanager.startup.splash.SplashInfo;

final class RemoteSplashItemClickListener implements View.OnClickListener {
    final RemoteSplashFragment fragment;

    RemoteSplashItemClickListener(RemoteSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The tag must hold a SplashInfo; any other type fails the cast.
        SplashInfo srs = (SplashInfo) v.getTag();
        fragment.gotoPageByInfo(srs);
    }
}
