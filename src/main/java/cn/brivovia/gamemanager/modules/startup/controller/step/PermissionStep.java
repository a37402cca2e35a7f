/*
 * First startup step. It shows the permission page unless privacy permission is already granted or
 * the active params turn the auth page off.
 */
package cn.brivovia.gamemanager.modules.startup.controller.step;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.modules.startup.biz.APPActiveBean;
import cn.brivovia.gamemanager.modules.startup.biz.SplashHelper;
import cn.brivovia.library.status.PrivacyPermission;

/**
 * 权限引导view
 */
public class PermissionStep implements StartupStep {
    private static boolean isPermissionNeeded() {
        APPActiveBean active = SplashHelper.getAppActiveBean();
        // Without stored active params there is no override, so the permission check alone
        // decides.
        if (active != null && !active.authPageInfo.showAuthPage) {
            return false;
        }
        return !PrivacyPermission.hasPrivacyPermission();
    }

    @Override
    public boolean show(Bundle args) {
        return PageType.START_PERMISSION.matches(args);
    }

    @Override
    public boolean shouldShow(Bundle args) {
        return isPermissionNeeded();
    }
}
