/*
 * Hands out the permission helpers bound to the one source it was created for, one factory method
 * per kind of helper: request, install, runtime permission, rationale and settings.
 */
package com.brivovia.library.permissionmanaager.api;

import com.brivovia.library.permissionmanaager.install.InstallHelper;
import com.brivovia.library.permissionmanaager.rationale.api.RationaleHelperApi;
import com.brivovia.library.permissionmanaager.request.api.RequestHelper;
import com.brivovia.library.permissionmanaager.runtime.PermissionHelper;
import com.brivovia.library.permissionmanaager.setting.SettingsHelper;

/**
 * Entry returned by PermissionManager.with: creates the helpers bound to one source.
 */
public interface PermissionApi {

    RequestHelper createRequestHelper();

    InstallHelper createInstallHelper();

    PermissionHelper createPermissionHelper();

    RationaleHelperApi createRationaleHelper();

    SettingsHelper createSettingsHelper();
}
