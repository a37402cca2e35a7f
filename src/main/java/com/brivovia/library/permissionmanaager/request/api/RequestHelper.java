package com.brivovia.library.permissionmanaager.request.api;

import com.brivovia.library.permissionmanaager.PermissionCallback;

/**
 * Full request flow: rationale when advised, then the runtime request, then granted/denied.
 */
public interface RequestHelper {

    void request(String[] permissions, PermissionCallback callback);
}
