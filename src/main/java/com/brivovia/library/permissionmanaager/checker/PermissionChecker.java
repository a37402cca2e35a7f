package com.brivovia.library.permissionmanaager.checker;

import android.content.Context;

public interface PermissionChecker {

    /**
     * True when every permission is granted.
     */
    boolean hasPermission(Context context, String... permissions);
}
