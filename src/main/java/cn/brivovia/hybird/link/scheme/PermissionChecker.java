package cn.brivovia.hybird.link.scheme;

import cn.brivovia.framework.BrivoViaClientApplication;

import com.brivovia.library.permissionmanaager.PermissionManager;

/**
 * Answers the web core's question whether a page may use features behind Android permissions:
 * only when the app holds every one of them.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static boolean hasPermissions(String page, String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        return PermissionManager.isGranted(BrivoViaClientApplication.getUpgradedApplication(), permissions);
    }
}
