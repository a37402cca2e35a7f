/*
 * Forwards every touch on the web view to RemoteSplashFragment.onTouch and returns its result, so
 * that method alone decides whether the event counts as consumed.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 网页闪屏页上的触摸交给闪屏页判断左右滑动；事件不截获，网页照常处理
 */
final class BrowserTouchListener implements View.OnTouchListener {
    final RemoteSplashFragment fragment;

    BrowserTouchListener(RemoteSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return fragment.onTouch(v, event);
    }
}
