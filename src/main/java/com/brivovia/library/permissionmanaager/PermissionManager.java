package com.brivovia.library.permissionmanaager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.brivovia.library.permissionmanaager.api.PermissionApi;
import com.brivovia.library.permissionmanaager.checker.DefaultPermissionChecker;
import com.brivovia.library.permissionmanaager.checker.PermissionChecker;
import com.brivovia.library.permissionmanaager.source.ActivitySource;
import com.brivovia.library.permissionmanaager.source.ContextSource;
import com.brivovia.library.permissionmanaager.source.FragmentSource;
import com.brivovia.library.permissionmanaager.source.LegacyFragmentSource;
import com.brivovia.library.permissionmanaager.source.PermissionSource;

import java.io.File;
import java.util.List;

/**
 * Static helpers for permission checks and shareable file uris. The class cannot be instantiated.
 */
@SuppressWarnings({"ConstantConditions", "unchecked", "WeakerAccess", "unused"})
public class PermissionManager {

    /**
     * Creates the permission API for the given context.
     *
     * @param context context
     */
    public static PermissionApi with(Context context) {
        // A Context is unwrapped through resolveHelper, so a wrapped Activity still gets an
        // ActivitySource.
        return new PermissionDelegate(resolveHelper(context));
    }

    public static PermissionApi with(android.app.Fragment fragment) {
        return new PermissionDelegate(new LegacyFragmentSource(fragment));
    }

    public static PermissionApi with(Fragment fragment) {
        return new PermissionDelegate(new FragmentSource(fragment));
    }

    public static PermissionApi with(Activity activity) {
        return new PermissionDelegate(new ActivitySource(activity));
    }

    // True as soon as one permission is missing for the resolved source. An empty list returns
    // false.
    public static boolean hasDeniedPermission(Context context, List<String> permissions) {
        PermissionSource helper = resolveHelper(context);
        return hasMissing(helper, permissions);
    }

    public static boolean hasDeniedPermission(Fragment fragment, List<String> permissions) {
        PermissionSource helper = new FragmentSource(fragment);
        return hasMissing(helper, permissions);
    }

    public static boolean hasDeniedPermission(android.app.Fragment fragment, List<String> permissions) {
        PermissionSource helper = new LegacyFragmentSource(fragment);
        return hasMissing(helper, permissions);
    }

    public static boolean hasDeniedPermission(Activity activity, List<String> permissions) {
        PermissionSource helper = new ActivitySource(activity);
        return hasMissing(helper, permissions);
    }

    // Stops at the first missing permission.
    private static boolean hasMissing(PermissionSource helper, List<String> permissions) {
        for (final String s : permissions) {
            if (!helper.hasPermission(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasDeniedPermission(Context context, String... permissions) {
        PermissionSource helper = resolveHelper(context);
        return hasMissing(helper, permissions);
    }

    public static boolean hasDeniedPermission(Fragment fragment, String... permissions) {
        PermissionSource helper = new FragmentSource(fragment);
        return hasMissing(helper, permissions);
    }

    public static boolean hasDeniedPermission(android.app.Fragment fragment, String... permissions) {
        PermissionSource helper = new LegacyFragmentSource(fragment);
        return hasMissing(helper, permissions);
    }

    public static boolean hasDeniedPermission(Activity activity, String... permissions) {
        PermissionSource helper = new ActivitySource(activity);
        return hasMissing(helper, permissions);
    }

    // Varargs twin of the List overload, with the same short-circuit and false for no permissions.
    private static boolean hasMissing(PermissionSource helper, String... permissions) {
        for (final String s : permissions) {
            if (!helper.hasPermission(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Determine if the permission is allowed
     *
     * @param context     context
     * @param permissions permission
     * @return true，allow，false，no allow
     */
    public static boolean isGranted(Context context, String... permissions) {
        // Checks through the shared checker with the whole array, not through a PermissionSource.
        return checker.hasPermission(context, permissions);
    }

    /**
     * Determine if the permission is allowed
     *
     * @param fragment    fragment
     * @param permissions permission
     * @return true，allow，false，no allow
     */
    public static boolean isGranted(Fragment fragment, String... permissions) {
        // Fragment.getActivity() returns null while the fragment is not attached.
        return isGranted(fragment.getActivity(), permissions);
    }

    /**
     * Determine if the permission is allowed
     *
     * @param fragment    fragment
     * @param permissions permission
     * @return true，allow，false，no allow
     */
    public static boolean isGranted(android.app.Fragment fragment, String... permissions) {
        return isGranted(fragment.getActivity(), permissions);
    }

    /**
     * Determine if the permission is allowed
     *
     * @param activity    activity
     * @param permissions permission
     * @return true，allow，false，no allow
     */
    public static boolean isGranted(Activity activity, String... permissions) {
        return checker.hasPermission(activity, permissions);
    }

    /**
     * Determine if the permission group are allowed
     *
     * @param context     context
     * @param permissions permission group
     * @return true，allow，false，no allow
     */
    public static boolean allGranted(Context context, String[]... permissions) {
        // Each inner array is checked as one group, stopping at the first failing group. Passing
        // no groups returns true.
        for (String[] items : permissions) {
            if (!checker.hasPermission(context, items)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Determine if the permission group are allowed
     *
     * @param fragment    fragment
     * @param permissions permission group
     * @return true，allow，false，no allow
     */
    public static boolean allGranted(Fragment fragment, String[]... permissions) {
        return allGranted(fragment.getActivity(), permissions);
    }

    /**
     * Determine if the permission group are allowed
     *
     * @param fragment    fragment
     * @param permissions permission group
     * @return true，allow，false，no allow
     */
    public static boolean allGranted(android.app.Fragment fragment, String[]... permissions) {
        return allGranted(fragment.getActivity(), permissions);
    }

    /**
     * Determine if the permission group are allowed
     *
     * @param activity    activity
     * @param permissions permission group
     * @return true，allow，false，no allow
     */
    public static boolean allGranted(Activity activity, String[]... permissions) {
        for (String[] items : permissions) {
            if (!checker.hasPermission(activity, items)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Obtain the uri of a file. From Android 7.0 on the uri comes from the
     * "{packageName}.file.path.share" provider, before that it is a plain file uri.
     *
     * @param context context
     * @param file    file
     * @return uri
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = context.getPackageName() + ".file.path.share";
            return FileUriProvider.getUriForFile(context, authority, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static Uri getFileUri(Fragment fragment, File file) {
        // The support Fragment resolves its context through getContext(), the framework Fragment
        // through getActivity().
        return getFileUri(fragment.getContext(), file);
    }

    public static Uri getFileUri(android.app.Fragment fragment, File file) {
        return getFileUri(fragment.getActivity(), file);
    }

    public static Uri getFileUri(Activity activity, File file) {
        // Same logic as the Context overload, with the activity as the context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = activity.getPackageName() + ".file.path.share";
            return FileUriProvider.getUriForFile(activity, authority, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    private PermissionManager() {

    }

    // Recurses through wrapper base contexts until it finds an Activity. Example: an Application
    // unwraps to its base context and gets a ContextSource.
    private static PermissionSource resolveHelper(Context context) {
        if (context instanceof Activity) {
            return new ActivitySource((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            return resolveHelper(contextWrapper.getBaseContext());
        } else {
            return new ContextSource(context);
        }
    }


    // Static fields initialize in textual order. No initializer above reads this field, so methods
    // see it set.
    private static final PermissionChecker checker = new DefaultPermissionChecker();


}
