/*
 * Implements PermissionApi by building helper objects around the one PermissionSource it was
 * given. The install and runtime-permission helpers come from factories chosen once by SDK level
 * in a static block: the Modern variants from Android 8.0 and 6.0 up, the Legacy ones below.
 * Request, rationale and settings helpers are constructed anew on each call. Every helper receives
 * the same source.
 */
package com.brivovia.library.permissionmanaager;

import android.os.Build;

import com.brivovia.library.permissionmanaager.api.PermissionApi;
import com.brivovia.library.permissionmanaager.install.InstallHelper;
import com.brivovia.library.permissionmanaager.install.LegacyInstallHelper;
import com.brivovia.library.permissionmanaager.install.ModernInstallHelper;
import com.brivovia.library.permissionmanaager.rationale.RationaleHelper;
import com.brivovia.library.permissionmanaager.rationale.api.RationaleHelperApi;
import com.brivovia.library.permissionmanaager.request.PermissionRequestHelper;
import com.brivovia.library.permissionmanaager.request.api.RequestHelper;
import com.brivovia.library.permissionmanaager.runtime.LegacyPermissionHelper;
import com.brivovia.library.permissionmanaager.runtime.ModernPermissionHelper;
import com.brivovia.library.permissionmanaager.runtime.PermissionHelper;
import com.brivovia.library.permissionmanaager.setting.SettingsHelper;
import com.brivovia.library.permissionmanaager.source.PermissionSource;

@SuppressWarnings({"unchecked", "WeakerAccess"})
public class PermissionDelegate implements PermissionApi {

    private static final PermissionHelperFactory permissionHelperFactory;

    private static final InstallHelperFactory installHelperFactory;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            installHelperFactory = new ModernInstallHelper();
        } else {
            installHelperFactory = new LegacyInstallHelper();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionHelperFactory = new ModernPermissionHelper();
        } else {
            permissionHelperFactory = new LegacyPermissionHelper();
        }
    }


    // Supplied by PermissionManager.with as an Activity, fragment or plain Context source.
    private PermissionSource helper;

    public PermissionDelegate(PermissionSource helper) {
        this.helper = helper;
    }

    @Override
    public RequestHelper createRequestHelper() {
        return new PermissionRequestHelper(helper);
    }

    @Override
    public InstallHelper createInstallHelper() {
        return installHelperFactory.create(helper);
    }

    @Override
    public PermissionHelper createPermissionHelper() {
        return permissionHelperFactory.create(helper);
    }

    @Override
    public RationaleHelperApi createRationaleHelper() {
        return new RationaleHelper(helper);
    }

    @Override
    public SettingsHelper createSettingsHelper() {
        return new SettingsHelper(helper);
    }


    // The static block assigns ModernInstallHelper or LegacyInstallHelper to this type.
    public interface InstallHelperFactory {

        InstallHelper create(PermissionSource source);

    }

    // The static block assigns ModernPermissionHelper or LegacyPermissionHelper to this type.
    public interface PermissionHelperFactory {

        PermissionHelper create(PermissionSource source);

    }

}
