/*
 * Creates the upgrade's Application instance through the upgrade class loader and stores it in the
 * version; uninstall clears it again.
 */
package com.norrirel.afu.core.hook;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norrirel.afu.core.env.PluginEnvironment;

public class ApplicationInjector implements Hook {

    private final Object loadedApk;
    private final Application baseApplication;

    public ApplicationInjector(Object loadedApk, Application baseApplication) {
        this.loadedApk = loadedApk;
        this.baseApplication = baseApplication;
    }

    @Override
    public long install(PluginEnvironment version) throws Throwable {
        long time = SystemClock.elapsedRealtime();
        // An empty className in the upgrade package falls back to android.app.Application.
        String applicationName = version.getPackageInfo().applicationInfo.className;
        if (TextUtils.isEmpty(applicationName)) {
            applicationName = Application.class.getName();
        }
        Class<?> appClass = version.getClassLoader().loadClass(applicationName);
        // newInstance only calls the no-arg constructor; nothing here attaches the instance or
        // runs its onCreate.
        Object value = appClass.newInstance();
        version.setApplication((Application) value);
        return SystemClock.elapsedRealtime() - time;
    }

    @Override
    public void uninstall(PluginEnvironment version) {
        version.setApplication(null);
    }

    @Override
    public String getName() {
        return "application";
    }

}
