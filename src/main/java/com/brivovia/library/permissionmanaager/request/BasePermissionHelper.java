package com.brivovia.library.permissionmanaager.request;

import android.content.Context;

import com.brivovia.library.permissionmanaager.PermissionCallback;
import com.brivovia.library.permissionmanaager.PermissionLauncher;
import com.brivovia.library.permissionmanaager.PermissionManager;

/**
 * Launcher taking a permission array: runs the full request flow for the context.
 */
public class BasePermissionHelper implements PermissionLauncher<String[]> {

    @Override
    public void launch(Context context, String[] args, PermissionCallback callback) {
        PermissionManager.with(context).createRequestHelper().request(args, callback);
    }
}
