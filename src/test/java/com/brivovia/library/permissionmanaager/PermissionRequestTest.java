package com.brivovia.library.permissionmanaager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brivovia.library.permissionmanaager.bridge.BridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    private final List<String> results = new ArrayList<>();

    private void request(Activity activity) {
        PermissionManager.with(activity).createPermissionHelper()
                .permission(Manifest.permission.CAMERA)
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        results.add("granted");
                    }

                    @Override
                    public void onDenied() {
                        results.add("denied");
                    }
                }).start();
    }

    /** A missing permission is asked through the bridge; the user's answer reaches the callback. */
    @Test
    public void missingPermissionIsAskedAndTheAnswerReported() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        String[] camera = {Manifest.permission.CAMERA};

        request(activity);
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), ask.getComponent().getClassName());
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, ask).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(bridge).getLastRequestedPermission().requestedPermissions[0]);
        bridge.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[denied]", results.toString());

        request(activity);
        bridge = Robolectric.buildActivity(BridgeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        bridge.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[denied, granted]", results.toString());

        // once granted, no bridge is started (the system's permission screen was the last one)
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        request(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("[denied, granted, granted]", results.toString());
    }
}
