/*
 * Sets or clears a ColorOS status-bar tint bit in the decor view's system UI visibility so the
 * status bar icons follow the requested mode. Both the version check and the flag value are found
 * by reflection. API 22 and older defer to the base class. Any reflection failure is printed and
 * leaves the window untouched.
 */
package cn.brivovia.accountsdk.app.uikit.systembar;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ColorOsStatusBar extends BaseStatusBar {

    @Override
    public void applyMode(Activity activity, @SystemBarMode int mode) {
        // LOLLIPOP_MR1 is API 22, so this branch covers API 22 and below; API 23 and later take
        // the reflective path.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            super.applyMode(activity, mode);
            return;
        }

        Window window = activity.getWindow();
        if (window != null) {
            try {
                Class ColorBuild = getColorOsClass();
                if (ColorBuild == null) {
                    return;
                }
                Method getColorOSVERSION = ColorBuild
                        .getDeclaredMethod("getColorOSVERSION");
                if (getColorOSVERSION == null) {
                    return;
                }
                getColorOSVERSION.setAccessible(true);
                // Passing null as the receiver only works for a static method; otherwise invoke
                // throws and the catch prints the error.
                int mVersion = (int) getColorOSVERSION.invoke(null);
                if (mVersion < 6) {
                    return;
                }
                Class ColorStatsbarTintUtil = Class
                        .forName("com.color.view.ColorStatusbarTintUtil");
                Field SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = ColorStatsbarTintUtil
                        .getDeclaredField("SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT");
                SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT.setAccessible(true);
                int mFlag = SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT.getInt(null);
                int systemUi;
                // Example: for a flag bit F, mode 1 ORs F in, while any other mode, such as 0,
                // clears only F with AND NOT and keeps every other visibility bit.
                if (mode != 1) {
                    systemUi = ~mFlag & window.getDecorView()
                            .getSystemUiVisibility();
                } else {
                    systemUi = mFlag | window.getDecorView()
                            .getSystemUiVisibility();
                }
                window.getDecorView().setSystemUiVisibility(systemUi);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null return here makes applyMode return early without changing the window.
     */
    Class getColorOsClass() {
        try {
            return Class.forName("com.color.os.ColorBuild");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
