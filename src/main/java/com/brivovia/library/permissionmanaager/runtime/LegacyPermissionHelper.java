/*
 * Doubles as a factory and as the helper: permission and callback store the request, and start
 * reports the outcome. Subclasses reuse allGranted and dispatch after their own request step.
 */
package com.brivovia.library.permissionmanaager.runtime;

import com.brivovia.library.permissionmanaager.PermissionCallback;
import com.brivovia.library.permissionmanaager.PermissionDelegate;
import com.brivovia.library.permissionmanaager.source.PermissionSource;

/**
 * Before Android M permissions are granted at install: the result is the current state, no dialog.
 */
public class LegacyPermissionHelper implements PermissionHelper, PermissionDelegate.PermissionHelperFactory {

    protected PermissionSource source;
    /**
     * Empty by default: without a call to permission, allGranted loops over nothing and the
     * callback gets granted.
     */
    protected String[] permissions = new String[0];
    protected PermissionCallback callback;

    public LegacyPermissionHelper() {
    }

    protected LegacyPermissionHelper(PermissionSource source) {
        this.source = source;
    }

    @Override
    public PermissionHelper create(PermissionSource source) {
        return new LegacyPermissionHelper(source);
    }

    @Override
    public PermissionHelper permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public PermissionHelper callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void start() {
        dispatch();
    }

    protected boolean allGranted() {
        for (String permission : permissions) {
            // Each check goes through the source, which answers true below Android M.
            if (!source.hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    protected void dispatch() {
        // No callback: nothing is checked or reported.
        if (callback == null) {
            return;
        }
        if (allGranted()) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
