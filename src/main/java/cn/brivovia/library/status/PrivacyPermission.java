/*
 * Decides whether privacy-sensitive info may be fetched and keeps a granted answer in a volatile
 * static flag. A granted READ_PHONE_STATE permission, or an Android version before M, counts as
 * granted and is also saved; otherwise the saved flag decides.
 */
package cn.brivovia.library.status;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.brivovia.library.stat.log.NgLog;

public class PrivacyPermission {

    public static final String PERMISSION_GRANTED_KEY = "prefs_key_has_grant_permission";
    private static volatile boolean granted = false;

    /**
     * 是否已获得隐私权限，结果缓存到静态变量
     */
    public static boolean hasPrivacyPermission() {

        // Only a cached true returns early; false is checked again on every call, so a later grant
        // is picked up.
        if (granted) {
            NgLog.d("init#privacy## canFetchPrivacyInfo " + granted);
            return granted;
        }

        if (hasReadPhoneStatePermission()) {
            setPrivacyPermission(true);
            return true;
        }

        // Reads the saved flag through GlobalContext storage, which must be set by then.
        granted = GlobalContext.getInstance().getStorage().getBoolean(PERMISSION_GRANTED_KEY, false);
        NgLog.d("init#privacy## canFetchPrivacyInfo " + granted);
        return granted;
    }

    /**
     * 设置隐私权限状态并持久化
     */
    public static void setPrivacyPermission(boolean grant) {
        NgLog.d("init#privacy##upload - configFetchPrivacyPermission " + grant);
        granted = grant;
        GlobalContext.getInstance().getStorage().putBoolean(PERMISSION_GRANTED_KEY, grant);
    }

    public static boolean hasReadPhoneStatePermission() {
        Context context = GlobalContext.getInstance().getApplication();
        // Before API 23 there are no runtime permissions, so this returns true;
        // checkSelfPermission is only evaluated from M on.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
    }
}
