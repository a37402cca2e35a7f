/*
 * Runnable that takes the home layout and strips click handling from four bottom tab buttons,
 * looked up by resource id name.
 */
package cn.brivovia.monkey.action;

import android.view.View;

import cn.brivovia.library.util.DebugLog;

final class BottomTabDisableTask implements Runnable {

    @Override
    public final void run() {
        try {
            // Any exception, including the one from a null homeView, ends the whole run in the
            // catch, so the remaining tabs stay enabled and the failure is only traced.
            View homeView = HomeBottomTabDisabler.findHomeLayout();

            // 首页
            HomeBottomTabDisabler.disableButton(homeView, "rb_bottom_home");

            HomeBottomTabDisabler.disableButton(homeView, "rb_bottom_categories");

            // 我的
            HomeBottomTabDisabler.disableButton(homeView, "rb_bottom_user_center");

            // 发现
            HomeBottomTabDisabler.disableButton(homeView, "rb_bottom_discovery");
        } catch (Exception e) {
            DebugLog.trace();
        }
    }
}
