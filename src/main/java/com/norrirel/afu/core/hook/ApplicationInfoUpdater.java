/*
 * Lets the upgrade version rewrite the process's live ApplicationInfo on install. On uninstall, it
 * copies sourceDir, publicSourceDir, nativeLibraryDir and theme back from the snapshot taken
 * before any change.
 */
package com.norrirel.afu.core.hook;

import android.content.pm.ApplicationInfo;
import android.os.SystemClock;

import com.norrirel.afu.core.env.PluginEnvironment;

public class ApplicationInfoUpdater implements Hook {

    private final ApplicationInfo originalInfo;
    private final ApplicationInfo appInfo;

    public ApplicationInfoUpdater(ApplicationInfo originalInfo, ApplicationInfo appInfo) {
        this.originalInfo = originalInfo;
        this.appInfo = appInfo;
    }

    @Override
    public long install(PluginEnvironment version) throws Throwable {
        long time = SystemClock.elapsedRealtime();
        version.setApplicationInfo(appInfo);
        return SystemClock.elapsedRealtime() - time;
    }

    @Override
    public void uninstall(PluginEnvironment version) {
        // Only these four fields are copied back from the snapshot.
        appInfo.sourceDir = originalInfo.sourceDir;
        appInfo.publicSourceDir = originalInfo.publicSourceDir;
        appInfo.nativeLibraryDir = originalInfo.nativeLibraryDir;
        appInfo.theme = originalInfo.theme;
    }

    @Override
    public String getName() {
        return "application_info";
    }
}
