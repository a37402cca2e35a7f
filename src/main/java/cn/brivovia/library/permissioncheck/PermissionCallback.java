package cn.brivovia.library.permissioncheck;

/**
 * The permission callback under the package the album screens import.
 */
public interface PermissionCallback extends cn.brivovia.library.permission.PermissionCallback {
}
