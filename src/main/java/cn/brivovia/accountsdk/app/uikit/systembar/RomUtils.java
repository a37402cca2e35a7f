/*
 * Runs a one-time detection from two system properties and caches the result in static flags. It
 * also answers manufacturer checks against Build.MANUFACTURER.
 */
package cn.brivovia.accountsdk.app.uikit.systembar;

import android.os.Build;
import android.text.TextUtils;

import cn.brivovia.accountsdk.app.uikit.util.ScreenUtils;

public class RomUtils {

    private static final String TAG = "SystemTools";

    /**
     * Null means detection has not run yet; once it is true or false, detectRom returns it without
     * reading the properties again.
     */
    private static Boolean romChecked;
    private static boolean typeOne;
    private static boolean typeTwo;

    public static boolean detectRom() {
        if (romChecked == null) {
            String typeOneProperty = ScreenUtils.getSystemProperty(
                    ""
            );
            // An empty or missing first property marks detection as done with false and leaves
            // both type flags false.
            if (TextUtils.isEmpty(typeOneProperty)) {
                romChecked = false;
                return romChecked;
            }
            String typeTwoProperty = ScreenUtils.getSystemProperty(
                    ""
            );
            // parseInt throws on a non-numeric value before romChecked is set, so the next call
            // retries; for example, "5" sets typeTwo and "3" does not.
            if (!TextUtils.isEmpty(typeTwoProperty) && Integer.parseInt(typeTwoProperty) >= 4) {
                typeTwo = true;
            }
            if ("".equals(typeOneProperty)) {
                typeOne = true;
            }

            romChecked = true;
        }

        return romChecked;
    }

    /**
     * Triggers detection on first use, so callers need not call detectRom first.
     */
    public static boolean isTypeOne() {
        if (romChecked == null) {
            detectRom();
        }
        return typeOne;
    }

    public static boolean isTypeTwo() {
        if (romChecked == null) {
            detectRom();
        }
        return typeTwo;
    }

    public static boolean isEmptyManufacturer() {
        return "".equals(Build.MANUFACTURER);
    }

    /**
     * isOppo is the only check that ignores case; the others need an exact match.
     */
    public static boolean isOppo() {
        return "Oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSmartisan() {
        return "smartisan".equals(Build.MANUFACTURER);
    }

    public static boolean isLetv() {
        return "Letv".equals(Build.MANUFACTURER);
    }

    public static boolean isLeMobile() {
        return "LeMobile".equals(Build.MANUFACTURER);
    }

    public static boolean isDoov() {
        return "DOOV".equals(Build.MANUFACTURER);
    }

}
