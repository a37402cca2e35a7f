/*
 * Puts a permission check in front of the inherited install. When the package manager says the app
 * may not request installs, the bridge opens first and the permission is checked again on return.
 */
package com.brivovia.library.permissionmanaager.install;

import android.annotation.TargetApi;
import android.os.Build;

import com.brivovia.library.BridgeRequest;
import com.brivovia.library.permissionmanaager.bridge.BridgeCall;
import com.brivovia.library.permissionmanaager.source.PermissionSource;

/**
 * From Android O: asks for the install-unknown-apps permission through BridgeActivity first.
 */
@TargetApi(Build.VERSION_CODES.O)
public class ModernInstallHelper extends LegacyInstallHelper implements BridgeRequest.Callback {

    public ModernInstallHelper() {
    }

    private ModernInstallHelper(PermissionSource source) {
        super(source);
    }

    @Override
    public InstallHelper create(PermissionSource source) {
        return new ModernInstallHelper(source);
    }

    @Override
    public void start() {
        // Already allowed: no bridge, install at once.
        if (source.getContext().getPackageManager().canRequestPackageInstalls()) {
            super.start();
        } else {
            new BridgeCall().requestInstall(source.getContext(), this);
        }
    }

    @Override
    public void onCallback() {
        // The callback carries no result, so the permission is checked again; if it is still
        // refused, denied is reported.
        if (source.getContext().getPackageManager().canRequestPackageInstalls()) {
            super.start();
        } else if (callback != null) {
            callback.onDenied();
        }
    }
}
