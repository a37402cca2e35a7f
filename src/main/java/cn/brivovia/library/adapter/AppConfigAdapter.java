/*
 * Fills the shared base fields with the application context, this process's role flags and name,
 * and fixed key strings. It then answers build and version names from resources and the package
 * manager. init must run before either getter, because both read the context that it sets.
 */
package cn.brivovia.library.adapter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.library.config.AppAdapter;

import elritia.wk.R;

public final class AppConfigAdapter extends AppAdapter {

    @Override
    public final boolean init() {
        context = BrivoViaClientApplication.getUpgradedApplication();
        isMainProcess = ProcessInfo.getInstance().isMainProcess();
        isCoreProcess = ProcessInfo.getInstance().isCoreProcess();
        isChannelProcess = ProcessInfo.getInstance().isChannelProcess();
        processName = ProcessInfo.getInstance().getProcessName();
        providerAuthority = "elritia.wk.privider";
        featureFlexEnabled = false;
        flexParamChangeAction = "base_biz_flex_param_changes";
        jsonObjectKey = "jsonObject";
        return true;
    }

    @Override
    public final String getBuildName() {
        return context.getString(R.string.build);
    }

    @Override
    public final String getVersionName() {
        PackageManager pm = context.getPackageManager();
        // Returned unchanged when the package lookup throws, because any exception is swallowed.
        String versionName = "unknown version";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(
                context.getPackageName(), 16384);
            // PackageInfo.versionName can itself be null when the manifest declares none, and it
            // is then returned as null.
            versionName = packageInfo.versionName;
        } catch (Exception ignored) {
        }
        return versionName;
    }
}
