package cn.brivovia.library.permissioncheck;

import android.content.Context;

import cn.brivovia.library.permission.PermissionHelper;

/**
 * Checks (and asks for, when missing) the storage permission a screen that reads local files
 * needs.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static void checkPermission(Context context, PermissionCallback callback) {
        PermissionHelper.requestStoragePermission(context, callback);
    }
}
