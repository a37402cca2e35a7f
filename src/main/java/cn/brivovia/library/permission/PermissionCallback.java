package cn.brivovia.library.permission;

/**
 * Told whether the permissions asked for were granted. A callback implements one name of each
 * pair (onGranted or onPermissionGranted, onDenied or onPermissionDenied); the other forwards to
 * it.
 */
public interface PermissionCallback {
    default void onGranted() {
        onPermissionGranted();
    }

    default void onDenied() {
        onPermissionDenied();
    }

    default void onPermissionGranted() {
        onGranted();
    }

    default void onPermissionDenied() {
        onDenied();
    }
}
