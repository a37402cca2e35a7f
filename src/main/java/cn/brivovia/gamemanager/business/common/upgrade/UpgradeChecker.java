/*
 * Sends check_new_version requests through the framework environment in two ways. The automatic
 * path carries page_from and sends at most once while the static flag stays set. The user path
 * sets user_action and ignores repeat calls that come within one second.
 */
package cn.brivovia.gamemanager.business.common.upgrade;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;

/**
 * 版本检测
 */
public class UpgradeChecker  {
    private static long lastUserCheckTime;
    private static boolean requestedThisSession;

    /**
     * 自动检测新版本
     */
    public static void checkNewVersion(String pageFrom) {
        if (!requestedThisSession) {
            requestedThisSession = true;
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_force_update", false);
            bundle.putString("page_from", pageFrom);
            Framework.getInstance().getEnvironment().sendMessage(UpgradeMessageKeys.UpgradeActionKeys.checkNewVersionAction, bundle);
        }
    }

    public static void checkUpgrade(String pageFrom) {
        checkNewVersion(pageFrom);
    }

    /**
     * 用户手动检测新版本
     */
    public static void check() {
        checkNewVersionByUser();
    }

    public static void checkNewVersionByUser() {
        // lastUserCheckTime starts at 0, so the first call always passes. A call 400 ms after a
        // sent one is dropped; a call 1200 ms after is sent.
        if ((System.currentTimeMillis() - lastUserCheckTime) > 1000) {
            Bundle b = new Bundle();
            b.putBoolean("is_force_update", false);
            b.putBoolean("user_action", true);

            Framework.getInstance().getEnvironment().sendMessage(UpgradeMessageKeys.UpgradeActionKeys.checkNewVersionAction, b);

            lastUserCheckTime = System.currentTimeMillis();
        }
    }

}
