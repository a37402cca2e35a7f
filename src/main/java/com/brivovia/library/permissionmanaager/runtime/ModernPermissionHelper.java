/*
 * Skips the bridge when every permission is already held. Otherwise it asks through the bridge
 * with going to settings turned off, and on return reports by checking all permissions again.
 */
package com.brivovia.library.permissionmanaager.runtime;

import com.brivovia.library.BridgeRequest;
import com.brivovia.library.permissionmanaager.bridge.BridgeCall;
import com.brivovia.library.permissionmanaager.source.PermissionSource;

/**
 * From Android M: missing permissions are requested through BridgeActivity, then re-checked.
 */
public class ModernPermissionHelper extends LegacyPermissionHelper implements BridgeRequest.Callback {

    public ModernPermissionHelper() {
    }

    private ModernPermissionHelper(PermissionSource source) {
        super(source);
    }

    @Override
    public PermissionHelper create(PermissionSource source) {
        return new ModernPermissionHelper(source);
    }

    @Override
    public void start() {
        if (allGranted()) {
            dispatch();
        } else {
            new BridgeCall().requestPermissions(source.getContext(), permissions, false, this);
        }
    }

    @Override
    public void onCallback() {
        // A partial grant reports denied, since allGranted needs every permission.
        dispatch();
    }
}
