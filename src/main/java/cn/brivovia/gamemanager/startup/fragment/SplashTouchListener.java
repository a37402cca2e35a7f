/*
 * onTouch returns true for every event, down, move and up alike, without checking the view or the
 * fragment.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 闪屏页拦截触摸事件，闪屏显示期间触摸不会传到下面的页面
 */
final class SplashTouchListener implements View.OnTouchListener {
    final SplashFragment fragment;

    SplashTouchListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
