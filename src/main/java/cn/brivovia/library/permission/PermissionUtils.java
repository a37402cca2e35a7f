package cn.brivovia.library.permission;

import android.content.Context;

import com.brivovia.library.permission.PermType;

/**
 * The permission requests of PermissionHelper under the name other callers use.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Asks for the permissions of the given types (none: granted at once).
     */
    public static void requestPermission(Context context, PermissionCallback callback, PermType... types) {
        PermissionHelper.request(context, callback, types);
    }
}
