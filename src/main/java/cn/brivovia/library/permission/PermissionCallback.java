package cn.brivovia.library.permission;

/**
 * Told whether the permissions asked for were granted.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
