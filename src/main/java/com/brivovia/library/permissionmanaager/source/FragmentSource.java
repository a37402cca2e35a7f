/*
 * Hands permission-source calls to a support-library fragment, so activities and their results go
 * through the fragment.
 */
package com.brivovia.library.permissionmanaager.source;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class FragmentSource extends PermissionSource {

    private final Fragment fragment;

    public FragmentSource(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        // The support fragment's context is null while it is not attached to a host.
        return fragment.getContext();
    }

    @Override
    public void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }
}
