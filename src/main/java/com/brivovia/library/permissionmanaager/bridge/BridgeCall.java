/*
 * Builds an Intent for one of two requests and passes it, with the caller's callback, to the
 * inherited launch. The type extra tells the two apart: 2 for runtime permissions, 3 for the
 * install setting. Only the permission request also adds the permission list and the go-setting
 * flag.
 */
package com.brivovia.library.permissionmanaager.bridge;

import android.content.Context;
import android.content.Intent;

import com.brivovia.library.BridgeRequest;

/**
 * Starts BridgeActivity for a runtime permission request or for the install-unknown-apps setting.
 */
public class BridgeCall extends BridgeRequest {

    static final int TYPE_INSTALL = 3;
    static final int TYPE_PERMISSION = 2;

    public void requestPermissions(Context context, String[] permissions, boolean goSetting, Callback callback) {
        Intent request = new Intent();
        request.putExtra(TYPE_KEY, TYPE_PERMISSION);
        request.putExtra(PERMISSIONS_KEY, permissions);
        request.putExtra(GO_SETTING_KEY, goSetting);
        launch(context, request, callback);
    }

    public void requestInstall(Context context, Callback callback) {
        Intent request = new Intent();
        request.putExtra(TYPE_KEY, TYPE_INSTALL);
        launch(context, request, callback);
    }
}
