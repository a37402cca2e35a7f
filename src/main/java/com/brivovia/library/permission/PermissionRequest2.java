/*
 * Checks and requests a set of PermTypes through BridgeActivity and reports which ones ended up
 * granted. If nothing is missing, request calls back at once and returns. Otherwise it stores the
 * callback, types and context, merges every type's permissions into one array and launches a
 * bridge request of type 2. onCallback clears the busy flag and sorts the types into granted and
 * denied by checking each one again.
 */
package com.brivovia.library.permission;

import android.content.Context;
import android.content.Intent;

import com.brivovia.library.BridgeRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class PermissionRequest2 extends BridgeRequest implements BridgeRequest.Callback {

    private PermissionRequest.PermissionCallback callback;
    private PermType[] types;
    private Context context;
    /**
     * Set while a request is in progress. A second request call before onCallback throws
     * IllegalStateException.
     */
    private boolean requesting = false;

    public PermissionRequest2() {
    }

    public void request(PermType[] types, Context context, PermissionRequest.PermissionCallback callback) {
        request(types, context, callback, false);
    }

    public void request(PermType[] types, Context context, PermissionRequest.PermissionCallback callback, boolean needSettings) {

        if (this.requesting) {
            throw new IllegalStateException("A permission request is working !!!");
        }

        requesting = true;

        boolean allGranted = true;
        // Stops at the first type that is not granted. An empty types array counts as all granted.
        for (PermType type : types) {
            if (!PermissionRequest.isGranted(context, type)) {
                allGranted = false;
                break;
            }
        }

        if (allGranted) {
            requesting = false;

            if (callback != null) {
                // On this path denied is null, not an empty array.
                callback.onResult(types, null);
            }

            return;
        }

        this.callback = callback;
        this.types = types;
        this.context = context;


        List<String> permissions = new ArrayList<>();
        for (PermType type : types) {
            // LOCATION followed by CAMERA gives three strings in order: coarse location, fine
            // location, camera. Strings repeated across types are kept.
            permissions.addAll(Arrays.asList(type.permissions));
        }

        Intent request = new Intent();
        request.putExtra(TYPE_KEY, 2);
        request.putExtra(PERMISSIONS_KEY, permissions.toArray(new String[]{}));
        // The three-argument overload passes false here.
        request.putExtra(GO_SETTING_KEY, needSettings);

        launch(context, request, this);
    }

    @Override
    public void onCallback() {
        // Cleared before the callback runs, so the callback may start a new request on this
        // object.
        requesting = false;

        if (callback != null) {

            List<PermType> granted = new ArrayList<>();
            List<PermType> denied = new ArrayList<>();

            for (PermType type : this.types) {
                // Each type is checked again, so a type that was already granted before the prompt
                // also goes into granted.
                boolean isGranted = PermissionRequest.isGranted(context, type);
                if (isGranted) {
                    granted.add(type);
                } else {
                    denied.add(type);
                }
            }
            callback.onResult(granted.toArray(new PermType[]{}), denied.toArray(new PermType[]{}));
        }

    }
}
