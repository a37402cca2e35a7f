/*
 * Deprecated empty subclass that exposes BasePermissionHelper under this name and adds nothing.
 */
package com.brivovia.library.permissionmanaager;

import com.brivovia.library.permissionmanaager.request.BasePermissionHelper;

@Deprecated
public final class LegacyPermissionManager extends BasePermissionHelper {

}
