/*
 * Each call does nothing, so callers can hold any SystemBarImpl and call it the same way on every
 * system.
 */
package cn.brivovia.accountsdk.app.uikit.systembar;

import android.app.Activity;

/**
 * 不支持透明状态栏的系统：状态栏保持系统默认
 */
public class NoOpStatusBar implements SystemBarImpl {

    @Override
    public void setTranslucent(Activity activity) {
        // 系统不支持，保持默认状态栏
    }

    @Override
    public void applyMode(Activity activity, @SystemBarMode int mode) {
        // 系统不支持，保持默认字体颜色
    }

    @Override
    public void setLightMode(boolean light) {
        // 系统不支持，保持默认字体颜色
    }
}
