/*
 * After the base records the activity, API 23 and up set the light-status flag for mode 1 and
 * clear it for every other mode.
 */
package cn.brivovia.accountsdk.app.uikit.systembar;

import android.app.Activity;
import android.os.Build;

/**
 * 原生系统实现：6.0 及以上用系统标志切换状态栏字体颜色（模式 1 为黑色）
 */
public class KitKatStatusBar extends BaseStatusBar {

    @Override
    public void applyMode(Activity activity, @SystemBarMode int mode) {
        super.applyMode(activity, mode);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLightFlag(activity, mode == 1);
        }
    }
}
