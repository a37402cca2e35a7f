/*
 * Sources differ in how they start activities and answer rationale questions. The permission check
 * is shared and uses whatever context the subclass returns.
 */
package com.brivovia.library.permissionmanaager.source;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Where a permission request comes from (activity, fragment or plain context).
 */
public abstract class PermissionSource {

    public abstract Context getContext();

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    public abstract boolean isShowRationalePermission(String permission);

    public boolean hasPermission(String permission) {
        // Below Android M permissions are granted at install, so the check answers true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
