/*
 * Decides whether a rationale is advised for any permission and, if so, asks the user in a dialog.
 * Its two buttons run the caller's continue or cancel action, and the message lists the short
 * permission names.
 */
package com.brivovia.library.permissionmanaager.rationale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.brivovia.library.permissionmanaager.rationale.api.RationaleHelperApi;
import com.brivovia.library.permissionmanaager.source.PermissionSource;

/**
 * Shows the rationale as an alert dialog on the source's activity. Without an activity the
 * request goes on directly.
 */
public class RationaleHelper implements RationaleHelperApi {

    private final PermissionSource source;

    public RationaleHelper(PermissionSource source) {
        this.source = source;
    }

    @Override
    public boolean shouldShow(String... permissions) {
        for (String permission : permissions) {
            // One permission that advises a rationale is enough to show it for all of them.
            if (source.isShowRationalePermission(permission)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void show(String[] permissions, final Runnable onContinue, final Runnable onCancel) {
        Context context = source.getContext();
        // Without a live activity there is nothing to attach a dialog to, so the request continues
        // and onCancel never runs.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            onContinue.run();
            return;
        }
        // Not cancelable, so back or an outside touch cannot close the dialog without one of the
        // two actions running.
        new AlertDialog.Builder(context)
                .setMessage("The app needs these permissions to go on: " + describe(permissions))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onContinue.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancel.run();
                    }
                })
                .show();
    }

    private static String describe(String[] permissions) {
        StringBuilder sb = new StringBuilder();
        for (String permission : permissions) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            // Keeps what follows the last dot: android.permission.CAMERA becomes CAMERA. With no
            // dot, lastIndexOf gives -1 and the whole name stays. Two permissions read as CAMERA,
            // RECORD_AUDIO.
            sb.append(permission.substring(permission.lastIndexOf('.') + 1));
        }
        return sb.toString();
    }
}
