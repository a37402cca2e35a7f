/*
 * Toggles a dark-status-bar-icon bit in a reflectively accessed field of the window's layout
 * attributes, then reapplies those attributes. When SystemBarSupport.isFlyme() is true, it uses
 * KitKatStatusBar instead.
 */
package cn.brivovia.accountsdk.app.uikit.systembar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class MeizuStatusBar extends BaseStatusBar {

    @Override
    public void applyMode(Activity activity, @SystemBarMode int mode) {
        if (SystemBarSupport.isFlyme()) {
            new KitKatStatusBar().applyMode(activity, mode);
            return;
        }

        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                // The bit mask is a static field, read with a null receiver, while the current
                // value is read from this window's own LayoutParams instance.
                int value = meizuFlags.getInt(lp);
                // 模式 1 时打开深色状态栏图标，否则清除
                if (mode == 1) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes makes the window apply the changed params; any lookup failure
                // above skips this step through the catch.
                window.setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
