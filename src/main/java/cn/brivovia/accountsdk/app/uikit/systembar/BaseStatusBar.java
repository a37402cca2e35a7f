/*
 * Makes the status bar translucent and remembers the activity. Light mode sets or clears the
 * light-status-bar flag on the decor view, but only on API 23 and up and only after setTranslucent
 * or applyMode has supplied an activity.
 */
package cn.brivovia.accountsdk.app.uikit.systembar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏基础实现：透明状态栏；字体颜色只在 6.0 及以上按系统标志切换
 */
public class BaseStatusBar implements SystemBarImpl {

    protected Activity activity;

    @Override
    public void setTranslucent(Activity activity) {
        this.activity = activity;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void applyMode(Activity activity, @SystemBarMode int mode) {
        // 基础 ROM 不支持改字体颜色，只记下页面供 setLightMode 使用
        this.activity = activity;
    }

    @Override
    public void setLightMode(boolean light) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // setLightFlag is static so that subclasses can apply the flag straight from applyMode.
        setLightFlag(activity, light);
    }

    static void setLightFlag(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags so that every flag except the light-status bit stays as it was.
        int vis = decor.getSystemUiVisibility();
        if (light) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(vis);
    }
}
