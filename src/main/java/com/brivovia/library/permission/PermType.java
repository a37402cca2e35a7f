/*
 * Groups Android manifest permissions by feature. Each constant carries the permission strings it
 * stands for: PermissionRequest checks them, and PermissionRequest2 merges them into one request.
 */
package com.brivovia.library.permission;

import android.Manifest;

public enum PermType {

    LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
    CAMERA(Manifest.permission.CAMERA),
    STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
    IMEI(Manifest.permission.READ_PHONE_STATE),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO);


    public final String[] permissions;

    PermType(String... permissions) {
        this.permissions = permissions;
    }
}
