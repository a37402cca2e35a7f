/*
 * Answers whether all given permissions are held, checking each one against the context in turn.
 */
package com.brivovia.library.permissionmanaager.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Checks through Context.checkSelfPermission; before Android M every permission is granted at install.
 */
public class DefaultPermissionChecker implements PermissionChecker {

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Stops at the first permission that is not granted; an empty list skips the loop and
        // yields true.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
