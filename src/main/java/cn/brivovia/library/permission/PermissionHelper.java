package cn.brivovia.library.permission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.brivovia.library.permission.PermType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the user for runtime permissions and reports granted only when every permission asked
 * for is granted. Asking for nothing counts as granted; without an activity to ask from, missing
 * permissions count as denied.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static void request(Context context, PermissionCallback callback, PermType... types) {
        List<String> missing = new ArrayList<String>();
        for (PermType type : types) {
            for (String permission : type.permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            callback.onDenied();
            return;
        }
        PermissionRequestFragment.request(activity, missing.toArray(new String[0]), callback);
    }

    private static FragmentActivity findActivity(Context context) {
        while (context != null) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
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

    static boolean allGranted(int[] results) {
        for (int result : results) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return results.length > 0;
    }

    static String describe(String[] permissions) {
        return Arrays.toString(permissions);
    }
}
