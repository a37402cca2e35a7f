/*
 * Runs one request in order: it asks the rationale helper whether an explanation is advised and
 * shows it if so. It then hands the permissions and callback to a runtime permission helper.
 * Cancelling the rationale reports denied without making any request.
 */
package com.brivovia.library.permissionmanaager.request;

import com.brivovia.library.permissionmanaager.PermissionCallback;
import com.brivovia.library.permissionmanaager.PermissionDelegate;
import com.brivovia.library.permissionmanaager.rationale.api.RationaleHelperApi;
import com.brivovia.library.permissionmanaager.request.api.RequestHelper;
import com.brivovia.library.permissionmanaager.source.PermissionSource;

public class PermissionRequestHelper implements RequestHelper {

    private final PermissionSource source;

    public PermissionRequestHelper(PermissionSource source) {
        this.source = source;
    }

    @Override
    public void request(final String[] permissions, final PermissionCallback callback) {
        // A fresh delegate per request, built on this source, supplies both helpers.
        final PermissionDelegate delegate = new PermissionDelegate(source);
        RationaleHelperApi rationale = delegate.createRationaleHelper();
        // Shared by the direct path and the dialog's continue button, so both start the same
        // request.
        Runnable go = new Runnable() {
            @Override
            public void run() {
                delegate.createPermissionHelper().permission(permissions).callback(callback).start();
            }
        };
        if (!rationale.shouldShow(permissions)) {
            go.run();
            return;
        }
        rationale.show(permissions, go, new Runnable() {
            @Override
            public void run() {
                // With no callback, a cancelled rationale reports nothing.
                if (callback != null) {
                    callback.onDenied();
                }
            }
        });
    }
}
