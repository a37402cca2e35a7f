package cn.brivovia.library.permission;

import android.content.Context;

import com.brivovia.library.permission.PermType;
import com.brivovia.library.permission.PermissionRequest;

/**
 * Asks the user for runtime permissions (through {@link PermissionRequest}) and reports granted
 * only when every permission asked for is granted. Asking for nothing counts as granted.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static void request(Context context, final PermissionCallback callback, PermType... types) {
        PermissionRequest.request(context, types).setCallback(new PermissionRequest.PermissionCallback() {
            @Override
            public void onResult(PermType[] granted, PermType[] denied) {
                if (callback == null) {
                    return;
                }
                if (denied == null || denied.length == 0) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
        }).start();
    }

    public static void requestPermission(Context context, PermissionCallback callback, PermType... types) {
        request(context, callback, types);
    }

    public static void requestCameraPermission(Context context, PermissionCallback callback) {
        request(context, callback, PermType.CAMERA);
    }

    public static void requestStoragePermission(Context context, PermissionCallback callback) {
        request(context, callback, PermType.STORAGE);
    }
}
