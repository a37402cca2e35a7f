package com.brivovia.library.permissionmanaager.install;

import com.brivovia.library.permissionmanaager.PermissionCallback;

import java.io.File;

/**
 * Installs an apk: gets the install-unknown-apps permission when needed and starts the system installer.
 */
public interface InstallHelper {

    InstallHelper file(File apk);

    InstallHelper callback(PermissionCallback callback);

    void start();
}
