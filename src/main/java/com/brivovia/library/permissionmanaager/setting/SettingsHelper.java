package com.brivovia.library.permissionmanaager.setting;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.brivovia.library.permissionmanaager.source.PermissionSource;

/**
 * Opens the app's detail page in the system settings, where the user can grant permissions.
 */
public class SettingsHelper {

    private final PermissionSource source;

    public SettingsHelper(PermissionSource source) {
        this.source = source;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", source.getContext().getPackageName(), null));
        source.startActivityForResult(intent, requestCode);
    }
}
