/*
 * Models a device ROM by a system property key: the ROM counts as present when that property reads
 * non-empty, and each subclass supplies how to open its permission settings screen. Permission
 * checks default to app-op checks through KeyboardUtil and pass on any release below KITKAT;
 * subclasses override the float-window check where their ROM differs. The MiuiRom and HuaweiRom
 * subclasses read the property value again to pick a version-specific screen, so getPropertyValue
 * serves both detection and version branching. Activities started directly here are launched
 * inside try blocks that log and swallow any exception.
 */
package cn.brivovia.library.util.roms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger.NgLog;
import cn.brivovia.library.util.KeyboardUtil;

public abstract class RomEntity {

    /**
     * Property names read through KeyboardUtil.getSystemProperty; each subclass passes one to the
     * constructor.
     */
    public static final String PROPERTY_KEY_MIUI = "ro.miui.ui.version.name";
    public static final String PROPERTY_KEY_HUAWEI ="ro.build.version.emui";
    public static final String PROPERTY_KEY_SMARTISAN = "ro.smartisan.version";


    /**
     * Set once at construction; a null or empty key makes getPropertyValue return null, so
     * isThisRom is false.
     */
    private final String mPropertyKey;

    public RomEntity(String key) {
        mPropertyKey = key;
    }

    /**
     * Opens the ROM's permission screen from a plain context; the intents built here carry
     * FLAG_ACTIVITY_NEW_TASK so a non-activity context can start them.
     */
    public abstract void showPermissionActivity(Context context);
    /**
     * Opens the same kind of screen for a result, so the caller's onActivityResult receives
     * requestCode.
     */
    public abstract void showPermissionActivityForResult(Activity activity, int requestCode);

    public boolean hasLocationPermission(Context context) {
        // Releases below KITKAT skip the check and report the permission as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        // 0: app op code for coarse location
        return KeyboardUtil.checkOp(context, 0);
    }

    public boolean hasFloatPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        // 24: app op code for system alert window
        return KeyboardUtil.checkOp(context, 24);
    }

    /**
     * Returns the raw property string, or null without a lookup when no key was set.
     */
    private String getPropertyValue() {
        if (!TextUtils.isEmpty(mPropertyKey)) {
            return KeyboardUtil.getSystemProperty(mPropertyKey);
        }
        return null;
    }

    /**
     * Any non-empty value counts as a match; the value itself is only logged here.
     */
    boolean isThisRom() {
        String value = getPropertyValue();
        NgLog.debug("RomEntity key:" + mPropertyKey + " value:" + value);
        return !TextUtils.isEmpty(value);
    }


    public final String getPropertyKey() {
        return mPropertyKey;
    }

    /**
     * ROM matched by PROPERTY_KEY_MIUI; both show methods share one helper and use a null context
     * or a null activity to tell the two call styles apart.
     */
    static class MiuiRom extends RomEntity {

        public MiuiRom() {
            super(PROPERTY_KEY_MIUI);
        }

        @Override
        public void showPermissionActivity(Context context) {
            showMiuiInstalledAppDetails(context, null, -1);
        }

        @Override
        public void showPermissionActivityForResult(Activity activity, int requestCode) {
            showMiuiInstalledAppDetails(null, activity, requestCode);
        }



        /**
         * Unlike the base class, releases below KITKAT are not assumed granted but are checked
         * through KeyboardUtil.isFloatWindowAllowed.
         */
        @Override
        public boolean hasFloatPermission(Context context) {
            return isMiuiFloatWindowOpAllowed(context);
        }

        private boolean isMiuiFloatWindowOpAllowed(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return KeyboardUtil.checkOp(context, 24);
            } else {
                return KeyboardUtil.isFloatWindowAllowed(context);
            }
        }

        /**
         * Exactly one of context or activity is expected to be non-null, and requestCode -1 marks
         * the plain start. Version strings V6, V7 and V8 get the permission editor activity with
         * the package name in extra_pkgname; any other value, including null, goes to the
         * installed-app details page.
         */
        private void showMiuiInstalledAppDetails(Context context, Activity activity, int requestCode) {
            final String MIUI_DETAIL_INTENT_KEY = "extra_pkgname";
            String version = super.getPropertyValue();

            if ("V6".equals(version) || "V7".equals(version) || "V8".equals(version)) {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter",
                        "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // The context branch needs requestCode -1, which showPermissionActivity always
                    // passes; the for-result call passes a null context, so it takes the activity
                    // branch.
                    if (context != null && requestCode == -1) {
                        intent.putExtra(MIUI_DETAIL_INTENT_KEY, context.getPackageName());
                        context.startActivity(intent);
                    } else if (activity != null) {
                        intent.putExtra(MIUI_DETAIL_INTENT_KEY, activity.getPackageName());
                        activity.startActivityForResult(intent, requestCode);
                    }
                } catch (Exception e) {
                    NgLog.warn(e);
                }
            } else {
                // Only the plain-context call reaches this page; with a null context, as in the
                // for-result call, nothing is opened.
                if (context != null) {
                    KeyboardUtil.showInstalledAppDetails(context, context.getPackageName());
                }
            }
        }
    }

    /**
     * ROM matched by PROPERTY_KEY_SMARTISAN; both show methods open the same package overview
     * action and differ only in starting it for a result.
     */
    static class SmartisanRom extends RomEntity {

        public SmartisanRom() {
            super(PROPERTY_KEY_SMARTISAN);
        }

        @Override
        public void showPermissionActivity(Context context) {
            try {
                Intent intent = new Intent("com.smartisanos.security.action.PACKAGE_OVERVIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }

        @Override
        public void showPermissionActivityForResult(Activity activity, int requestCode) {

            try {
                Intent intent = new Intent("com.smartisanos.security.action.PACKAGE_OVERVIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }
    }

    /**
     * ROM matched by PROPERTY_KEY_HUAWEI, whose value is parsed as a float after the PREFIX
     * characters so the code can branch on version.
     */
    static class HuaweiRom extends RomEntity {
        private final static String PREFIX = "EmotionUI_";


        public HuaweiRom() {
            super(PROPERTY_KEY_HUAWEI);
        }

        /**
         * Only versions 3.0 and above run the app-op check; an empty value, a version below 3.0 or
         * an unparsable value (left at 0) all return true.
         */
        @Override
        public boolean hasFloatPermission(Context context) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return true;
            }
            String value = super.getPropertyValue();
            NgLog.debug("------RomEntity EmotionUI value:"+value);
            if (TextUtils.isEmpty(value)) {
                return true;
            } else {
                float version = 0;
                try {
                    // For "EmotionUI_3.1" the substring is "3.1", and version 3.1 goes on to
                    // checkOp; a value shorter than PREFIX throws here, is logged, and leaves
                    // version at 0.
                    version = Float.parseFloat(value.substring(PREFIX.length()));
                } catch (Exception e) {
                    NgLog.warn(e);
                }
                NgLog.debug("RomEntity EmotionUI version:"+version);
                if (version >= 3.0F) {
                    return KeyboardUtil.checkOp(context, 24);
                }
            }
            return true;
        }

        @Override
        public void showPermissionActivity(Context context) {
            try {
                Intent intent = new Intent("huawei.intent.action.NOTIFICATIONMANAGER");
                intent.putExtra("showTabsNumber", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }

        @Override
        public void showPermissionActivityForResult(Activity activity, int requestCode) {
            // Does nothing when the property is empty, and the outer catch skips the launch when
            // the value does not parse.
            String value = super.getPropertyValue();
            if (TextUtils.isEmpty(value)) {
                return;
            }
            try {
                float version = Float.parseFloat(value.substring(PREFIX.length()));
                NgLog.debug("------RomEntity EmotionUI version:"+version);
                Intent intent = null;
                // The comparison is on exact floats: 3.0 opens the notification manager tab, 3.1
                // or higher opens the add-view monitor, and any value below 3.0 or between the two
                // leaves intent null so nothing is started.
                if (version == 3.0F) {//EMUI 3.0
                    try {
                        intent = new Intent("huawei.intent.action.NOTIFICATIONMANAGER");
                        intent.putExtra("showTabsNumber", 1);
                    } catch (Exception e) {
                        NgLog.warn(e);
                    }
                } else if (version >= 3.1F) {//EMUI 3.1+
                    try {
                        intent = new Intent();
                        intent.setClassName("com.huawei.systemmanager",
                                "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
                    } catch (Exception e) {
                        NgLog.warn(e);
                    }
                }

                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivityForResult(intent, requestCode);
                }
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }
    }
}
