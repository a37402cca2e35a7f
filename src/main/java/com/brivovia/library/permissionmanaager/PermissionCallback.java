package com.brivovia.library.permissionmanaager;

/**
 * Permission request Callback
 */
public interface PermissionCallback {

    /**
     * The authorization process was executed
     */
    void onGranted();

    /**
     * The authorization process was not executed
     */
    void onDenied();
}
