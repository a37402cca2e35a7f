/*
 * Runs one permission or install-setting request on behalf of BridgeRequest and then finishes.
 * onCreate starts the system request. The permission result may open the app's settings page, and
 * onActivityResult ends a settings visit. Every path ends in done, which finishes the activity and
 * calls BridgeRequest back with the register id read from the intent.
 */
package com.brivovia.library.permissionmanaager.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.brivovia.library.BridgeRequest;

/**
 * Invisible activity started by BridgeRequest: asks for runtime permissions (type 2) or opens the
 * install-unknown-apps setting (type 3), then calls the request back under its register id.
 */
public class BridgeActivity extends Activity {

    private static final String TYPE_KEY = "KEY_TYPE";
    private static final String PERMISSIONS_KEY = "KEY_PERMISSIONS";
    private static final String GO_SETTING_KEY = "KEY_GO_SETTING";
    private static final String REGISTER_ID_KEY = "KEY_REGISTER_ID";

    private static final int CODE_PERMISSION = 1;
    private static final int CODE_SETTING = 2;
    private static final int CODE_INSTALL = 3;

    /**
     * Read from the intent in onCreate; done passes it to BridgeRequest to find the waiting
     * request.
     */
    private String registerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restored from saved state the request is not issued a second time.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        registerId = intent.getStringExtra(REGISTER_ID_KEY);
        int type = intent.getIntExtra(TYPE_KEY, -1);
        // requestPermissions exists from API 23, and the unknown-sources setting from API 26. On
        // older versions, or for any other type, the bridge finishes at once.
        if (type == BridgeCall.TYPE_PERMISSION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = intent.getStringArrayExtra(PERMISSIONS_KEY);
            // A missing permissions extra becomes an empty array.
            requestPermissions(permissions != null ? permissions : new String[0], CODE_PERMISSION);
        } else if (type == BridgeCall.TYPE_INSTALL && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent setting = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            setting.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(setting, CODE_INSTALL);
        } else {
            done();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any result that is not granted marks the request denied. An empty grantResults, as from
        // an interrupted request, counts as granted and goes straight to done.
        boolean denied = false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                break;
            }
        }
        // The settings page is opened only when the caller asked for it. done then waits for
        // onActivityResult.
        if (denied && getIntent().getBooleanExtra(GO_SETTING_KEY, false)) {
            Intent setting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            setting.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(setting, CODE_SETTING);
            return;
        }
        done();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code and result are not checked, so any return from a started screen ends
        // the bridge.
        done();
    }

    private void done() {
        // The activity is finished before the callback runs.
        finish();
        BridgeRequest.invokeCallback(registerId);
    }
}
