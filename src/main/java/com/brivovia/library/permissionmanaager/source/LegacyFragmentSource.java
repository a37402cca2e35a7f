/*
 * Hands permission-source calls to a framework fragment, using its activity as the context.
 */
package com.brivovia.library.permissionmanaager.source;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class LegacyFragmentSource extends PermissionSource {

    private final Fragment fragment;

    public LegacyFragmentSource(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        // getActivity is null while the fragment is not attached.
        return fragment.getActivity();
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
        // The framework fragment gains shouldShowRequestPermissionRationale only at Android M, so
        // older versions answer false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return fragment.shouldShowRequestPermissionRationale(permission);
    }
}
