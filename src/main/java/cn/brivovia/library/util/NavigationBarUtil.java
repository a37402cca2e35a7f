/*
 * Hides the navigation bar of a given view, but only when a reflective hasSmartBar check on Build
 * reports true. When that check cannot run, a short list of device names decides instead. Every
 * reflective failure is logged through StatLogger and swallowed, so callers never see an
 * exception.
 */
package cn.brivovia.library.util;

import android.os.Build;
import android.view.View;

import cn.brivovia.library.stat.log.StatLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class NavigationBarUtil {

    /**
     * 在使用smartbar的机型上隐藏导航栏
     */
    public static void hideNavigationBar(View view) {
        // smartbar的隐藏方式
        if (hasSmartBar()) {
            Method method = null;
            try {
                // Both the method and the flag are looked up by reflection. If either lookup
                // throws, the outer catch logs it and no flag is applied.
                method = View.class.getMethod("setSystemUiVisibility", int.class);
                Field field = View.class.getField("SYSTEM_UI_FLAG_HIDE_NAVIGATION");

                Object value = null;
                try {
                    // The flag is a static field, so the receiver is null. If reading it fails,
                    // value stays null, and invoking an int parameter with null then throws into
                    // the outer catch.
                    value = field.get(null);
                } catch (Exception e) {
                    StatLogger.error(e);
                }
                method.invoke(view, value);
            } catch (Exception e) {
                StatLogger.error(e);
            }
        }
    }

    /**
     * 检查是否存在SmartBar
     *
     * @return 返回是否存在SmartBar
     */
    private static boolean hasSmartBar() {
        try {
            // If hasSmartBar cannot be found or called, the exception is logged and the
            // device-name check below decides.
            Class<?> clazz = Class.forName("android.os.Build");
            Method method = clazz.getMethod("hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
            StatLogger.error(e);
        }

        // 接口不可用时按设备型号判定
        if (Build.DEVICE.equals("mx2")) {
            return true;
        } else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
            return false;
        }
        return false;
    }
}
