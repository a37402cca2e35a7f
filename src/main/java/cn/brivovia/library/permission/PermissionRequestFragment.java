package cn.brivovia.library.permission;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.brivovia.library.stat.log.NgLog;

/**
 * A fragment without a view that asks the system for permissions on behalf of an activity and
 * hands the answer to the callback, then removes itself.
 */
public final class PermissionRequestFragment extends Fragment {
    private static final String TAG = "permission_request";
    private static final String KEY_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 0x5101;
    private PermissionCallback callback;

    static void request(FragmentActivity activity, String[] permissions, PermissionCallback callback) {
        PermissionRequestFragment fragment = new PermissionRequestFragment();
        Bundle args = new Bundle();
        args.putStringArray(KEY_PERMISSIONS, permissions);
        fragment.setArguments(args);
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getArguments() == null ? null : getArguments().getStringArray(KEY_PERMISSIONS);
        if (savedInstanceState == null && permissions != null) {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        NgLog.debug("permission result %s", PermissionHelper.describe(permissions));
        if (callback != null) {
            if (PermissionHelper.allGranted(grantResults)) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
