/*
 * Answers permission questions and opens permission settings according to the detected device ROM.
 * matchRom scans once per process for a RomEntity subclass that recognizes the device and caches
 * it. The float and location checks and both settings jumps delegate to that entity; with no
 * match, the checks return true and the jumps do nothing. The usage-stats and accessibility checks
 * ignore the ROM entity and query AppOpsManager and the secure settings directly.
 */
package cn.brivovia.library.util.roms;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.brivovia.gamemanager.system.service.NGAccessibilityService;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;

/**
 * ROM工具
 */
public class RomUtil {

    /**
     * sChecked stays true after the first scan even when no ROM matched or the scan threw, so
     * sCheckedRom may stay null for the rest of the process.
     */
    private static RomEntity sCheckedRom = null;
    private static boolean sChecked = false;

    /**
     * Only classes declared inside RomEntity whose direct superclass is RomEntity are tried, each
     * built through its no-argument constructor. The first one whose isThisRom returns true is
     * cached. An exception is logged and ends the scan, and the result is still marked as checked.
     */
    public static RomEntity matchRom() {

        if (!sChecked) {
            try {
                Class clazz = RomEntity.class;
                Class[] lms = clazz.getDeclaredClasses();

                for (Class item : lms) {
                    Class superClass = item.getSuperclass();
                    if (clazz.equals(superClass)) {
                        RomEntity entity = (RomEntity) item.newInstance();
                        if (entity.isThisRom()) {
                            sCheckedRom = entity;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                StatLogger.error("RomEntity", e);
            }
            sChecked = true;
        }

        return sCheckedRom;
    }

    /**
     * 判断是否有悬浮权限
     */
    public static boolean hasFloatPermission(Context context) {
        RomEntity rom = matchRom();
        // An unrecognized ROM is treated as already granting the permission.
        return rom != null ? rom.hasFloatPermission(context) : true;
    }

    /**
     * 判断是否有定位权限
     */
    public static boolean hasLocationPermission(Context context) {
        RomEntity rom = matchRom();
        return rom != null ? rom.hasLocationPermission(context) : true;
    }

    /**
     * 判断是否有统计权限
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean hasStatAccessPermission(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.LOLLIPOP) {  // 低于API 21的，直接返回true
            return true;
        } else {
            // android5.0的非小米、非华为系统返回true，其余检查统计权限
            if (sdkInt == 21 &&
                    TextUtils.isEmpty(DensityUtil.getSystemProperty("ro.miui.ui.version.name")) && // 非小米的5.0系统
                    TextUtils.isEmpty(DensityUtil.getSystemProperty("ro.build.version.emui"))) { // 非华为的5.0系统
                return true;
            } else {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                // Checks the usage-stats op for this app's own uid and package. Only MODE_ALLOWED
                // counts, so MODE_DEFAULT or MODE_IGNORED yields false.
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                return (mode == AppOpsManager.MODE_ALLOWED);
            }
        }
    }

    /**
     * 判断是否有辅助功能权限
     */
    public static boolean isAccessublityEnable(Context context) {
        // The flattened "package/class" name is searched as a substring of the enabled-services
        // setting. A missing setting (null) yields false.
        String msg = new ComponentName(context, NGAccessibilityService.class).flattenToString();
        String enable_apps = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
        return enable_apps != null && enable_apps.contains(msg);
    }

    /**
     * 跳转权限页面
     */
    public static void showPermissionActivity(Context context) {
        // With no recognized ROM, no screen is opened and the caller gets no signal.
        RomEntity rom = matchRom();
        if (rom != null) {
            rom.showPermissionActivity(context);
        }
    }

    /**
     * 跳转权限页面
     */
    public static void showPermissionActivityForResult(Activity activity, int requestCode) {
        // A null activity is ignored without matching the ROM.
        if (activity != null) {
            RomEntity rom = matchRom();
            if (rom != null) {
                rom.showPermissionActivityForResult(activity, requestCode);
            }
        }
    }

}
