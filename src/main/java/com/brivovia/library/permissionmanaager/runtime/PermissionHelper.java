package com.brivovia.library.permissionmanaager.runtime;

import com.brivovia.library.permissionmanaager.PermissionCallback;

/**
 * Requests runtime permissions and reports granted (all granted) or denied.
 */
public interface PermissionHelper {

    PermissionHelper permission(String... permissions);

    PermissionHelper callback(PermissionCallback callback);

    void start();
}
