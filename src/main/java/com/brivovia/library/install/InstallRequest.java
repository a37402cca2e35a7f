/*
 * Opens the system package installer for an APK, routing through BridgeActivity when the app may
 * not yet request installs. If installs are allowed, install starts the installer and reports
 * SUCCESS at once. Otherwise it stores the context, file and callback and launches a bridge
 * request of type 3. onCallback then checks again and either installs and reports SUCCESS or
 * reports DENIED.
 */
package com.brivovia.library.install;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brivovia.library.BridgeRequest;
import com.brivovia.library.permissionmanaager.PermissionManager;
import com.brivovia.library.result.ResultCodes;

import java.io.File;

class InstallRequest extends BridgeRequest implements BridgeRequest.Callback {


    private Context context;
    private File apkFile;
    private ApkInstaller.InstallCallback callback;

    public InstallRequest() {

    }

    public void install(Context context, File apkFile, ApkInstaller.InstallCallback callback) {

        boolean can = canInstallPackages(context);
        if (can) {
            launchInstallIntent(context, apkFile);
            // SUCCESS here means the installer activity was started, not that the package is
            // installed.
            callback.onResult(ResultCodes.Status.SUCCESS);
            return;
        }

        // These fields are set only on the bridge path. onCallback reads them, so it relies on an
        // earlier install call that took this path.
        this.context = context;
        this.callback = callback;
        this.apkFile = apkFile;

        Intent request = new Intent();
        // Marks this bridge request with type 3 under TYPE_KEY. Permission requests use 2.
        request.putExtra(TYPE_KEY, 3);
        launch(context, request, this);
    }

    private void launchInstallIntent(Context context, File apkFile) {
        Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the installer open the content uri that getFileUri returns from
        // Android 7.0 on.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(PermissionManager.getFileUri(context, apkFile), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }

    private boolean canInstallPackages(Context context) {
        // Below Android 8.0 there is no per-app install permission, so installing is treated as
        // allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }

    @Override
    public void onCallback() {
        // Checks again because the user may have returned from the bridge without granting the
        // permission.
        boolean can = canInstallPackages(context);
        if (can) {
            launchInstallIntent(context, apkFile);
            callback.onResult(ResultCodes.Status.SUCCESS);
        } else {
            callback.onResult(ResultCodes.Status.DENIED);
        }
    }
}
