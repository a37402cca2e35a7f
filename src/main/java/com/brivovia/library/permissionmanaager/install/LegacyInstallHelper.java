/*
 * Works both as a factory and as the helper itself. A no-argument instance only creates helpers
 * bound to a source. On a bound helper, file and callback store state, then start opens the system
 * package installer for the apk through the source and reports granted.
 */
package com.brivovia.library.permissionmanaager.install;

import android.content.Intent;

import com.brivovia.library.permissionmanaager.PermissionCallback;
import com.brivovia.library.permissionmanaager.PermissionDelegate;
import com.brivovia.library.permissionmanaager.PermissionManager;
import com.brivovia.library.permissionmanaager.source.PermissionSource;

import java.io.File;

/**
 * Before Android O there is no per-app install permission: the installer starts at once.
 */
public class LegacyInstallHelper implements InstallHelper, PermissionDelegate.InstallHelperFactory {

    protected PermissionSource source;
    protected File apk;
    protected PermissionCallback callback;

    /**
     * Leaves source null, so only create should be used on such an instance.
     */
    public LegacyInstallHelper() {
    }

    protected LegacyInstallHelper(PermissionSource source) {
        this.source = source;
    }

    @Override
    public InstallHelper create(PermissionSource source) {
        return new LegacyInstallHelper(source);
    }

    @Override
    public InstallHelper file(File apk) {
        this.apk = apk;
        return this;
    }

    @Override
    public InstallHelper callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void start() {
        install();
        // Granted is reported as soon as the installer is started, not when installation finishes.
        if (callback != null) {
            callback.onGranted();
        }
    }

    protected void install() {
        Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        // Lets the installer read the file uri; file must have set the apk before start.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(PermissionManager.getFileUri(source.getContext(), apk), "application/vnd.android.package-archive");
        source.startActivity(install);
    }
}
