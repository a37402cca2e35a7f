package cn.brivovia.gamemanager.game.folder.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds the settings provider of the home-screen launcher, whose favorites table lists the
 * shortcuts on the desktop. Each lookup returns null when nothing is found.
 */
public final class LauncherAuthorityHelper {

    private LauncherAuthorityHelper() {
    }

    /**
     * The package of the default launcher (the activity answering the HOME intent).
     */
    public static String getLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
        // With no default set, the resolver activity ("android") answers: no launcher is known.
        if (res == null || res.activityInfo == null || "android".equals(res.activityInfo.packageName)) {
            return null;
        }
        return res.activityInfo.packageName;
    }

    /**
     * The authority of the default launcher's provider that its own READ_SETTINGS permission guards.
     */
    public static String getLauncherAuthority(Context context) {
        String packageName = getLauncherPackageName(context);
        if (packageName == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    if (provider.readPermission != null && provider.readPermission.endsWith(".permission.READ_SETTINGS")) {
                        return provider.authority;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }

    /**
     * The authority of the first installed provider whose read permission is the given one.
     */
    public static String getAuthorityByPermission(Context context, String permission) {
        if (permission == null) {
            return null;
        }
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packages != null) {
            for (PackageInfo info : packages) {
                if (info.providers == null) {
                    continue;
                }
                for (ProviderInfo provider : info.providers) {
                    if (permission.equals(provider.readPermission) || permission.equals(provider.writePermission)) {
                        return provider.authority;
                    }
                }
            }
        }
        return null;
    }
}
