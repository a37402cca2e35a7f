package com.brivovia.library.permissionmanaager;

import android.content.Context;

/**
 * T is the argument shape a launcher accepts. The outcome always arrives through
 * PermissionCallback.
 */
public interface PermissionLauncher<T> {

    /**
     * Initiate a permission request
     *
     * @param context  context
     * @param args     Permission group or permission request object
     * @param callback Permission request callback
     */
    void launch(Context context, T args, PermissionCallback callback);
}
