/*
 * Captures the host app's context, class loader, resources and installed package info at
 * construction, then tries to switch the running process to a locally stored upgrade version.
 * tryLoadUpgrade walks the versions found in the versions folder under the afu base dir. For each
 * one it checks the version against the installed package with a PackageChecker, builds its class
 * loader, and installs every Hook from createInjectors in turn. The first version that passes all
 * steps becomes loadedVersion. A failed install reverts the hooks already applied to that version
 * before the next one is tried. Every step is recorded as an event map in versionEvents.
 */
package com.norrirel.afu.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.SystemClock;

import com.norrirel.afu.core.hook.ActivityManagerInjector;
import com.norrirel.afu.core.hook.ActivityThreadHook;
import com.norrirel.afu.core.hook.ApplicationInfoUpdater;
import com.norrirel.afu.core.hook.ApplicationInjector;
import com.norrirel.afu.core.hook.ClassLoaderHook;
import com.norrirel.afu.core.hook.LoadedApkDirHook;
import com.norrirel.afu.core.hook.NotificationServiceHook;
import com.norrirel.afu.core.hook.PackageManagerHook;
import com.norrirel.afu.core.hook.ResourcesHook;
import com.norrirel.afu.core.hook.Hook;
import com.norrirel.afu.core.log.AfuLogger;
import com.norrirel.afu.core.stat.EventReporter;
import com.norrirel.afu.core.upgrade.PackageChecker;
import com.norrirel.afu.core.env.PluginEnvironment;
import com.norrirel.afu.core.util.UpgradeCleaner;
import com.norrirel.afu.core.upgrade.VersionLoader;
import com.norrirel.afu.core.util.ProcessUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AfuRuntime {

    private final Context baseContext;
    private final ApplicationInfo applicationInfo;
    private final ClassLoader classLoader;
    private final ClassLoader parentClassLoader;
    private final Resources resources;
    private final PackageInfo packageInfo;
    private final Application application;
    /**
     * Accumulates one map per recorded event and is not cleared anywhere here, so it keeps the
     * events of every call.
     */
    private final List<Map<String, String>> versionEvents = new ArrayList<>();
    /**
     * Set by a constructor failure, by a failing version or by an outer failure; once non-null,
     * later tryLoadUpgrade calls rethrow it at once instead of trying versions again.
     */
    private Throwable loadError;
    /**
     * Null until every hook for one version has installed; getApplication and
     * getUpgradeClassLoader return null while it is null.
     */
    private PluginEnvironment loadedVersion;

    AfuRuntime(Application app) {
        long time = SystemClock.elapsedRealtime();
        this.application = app;
        this.baseContext = application.getBaseContext();
        // Copied so that ApplicationInfoUpdater.uninstall can restore the original directory and
        // theme fields after the context's live ApplicationInfo has been changed by an upgrade
        // version.
        this.applicationInfo = new ApplicationInfo(application.getApplicationInfo());
        this.classLoader = application.getClassLoader();
        this.resources = application.getResources();
        this.parentClassLoader = classLoader.getParent();
        PackageInfo tmpPackageInfo = null;
        try {
            PackageManager pm = application.getPackageManager();
            tmpPackageInfo = pm.getPackageInfo(application.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                            | PackageManager.GET_PROVIDERS | PackageManager.GET_RECEIVERS
                            | PackageManager.GET_META_DATA);
            // Signatures are dropped from both the installed and the upgrade PackageInfo before
            // the PackageChecker compares them.
            tmpPackageInfo.signatures = null;
            AfuLogger.info("AfuRuntime init, originVersion=" + tmpPackageInfo.versionName);
        } catch (Throwable e) {
            // A failure here leaves packageInfo null and is kept in loadError, which makes every
            // tryLoadUpgrade call fail straight away.
            AfuLogger.error(e);
            loadError = e;
        }
        this.packageInfo = tmpPackageInfo;
        AfuLogger.info("AfuRuntime init, time=" + (SystemClock.elapsedRealtime() - time));
    }

    /**
     * Returns true when an upgrade version is active after the call; on false,
     * UpgradeCleaner.clean runs with the base context and a null second argument.
     */
    boolean loadUpgrade() {
        boolean success = tryLoadUpgrade();
        if (!success) {
            UpgradeCleaner.clean(baseContext, null);
        }
        return success;
    }

    private boolean tryLoadUpgrade() {
        // A call after a success returns true without doing anything, so hooks are never installed
        // twice.
        if (loadedVersion != null) {
            AfuLogger.warn("AfuRuntime tryLoadUpgrade already loaded");
            return true;
        }
        long startTime = SystemClock.elapsedRealtime();
        try {
            if (loadError != null) {
                AfuLogger.warn("AfuRuntime tryLoadUpgrade already error: " + loadError);
                // Thrown into the outer catch, which stores it again and records an afu_load_fail
                // event that carries no version.
                throw loadError;
            }
            List<PluginEnvironment> versionList = VersionLoader.loadVersions(new File(AfuStorage.getAfuBaseDir(baseContext), "versions"));
            // An empty list returns false without recording any event.
            if (versionList.isEmpty()) {
                AfuLogger.warn("AfuRuntime tryLoadUpgrade local version list is empty");
                return false;
            }
            AfuLogger.info("AfuRuntime tryLoadUpgrade start, local version count=" + versionList.size());
            recordEvent("afu_load_start");
            List<Hook> injectorList = createInjectors();
            List<Hook> success = new ArrayList<>();
            // A checker class may be named in manifest meta-data; when none is found,
            // DefaultPackageChecker is used.
            PackageChecker packageChecker = (PackageChecker) AfuMetaData.loadMetaDataInstance(baseContext, "afu_package_checker");
            AfuLogger.info("PreLoad check package, meta data package checker=" + packageChecker);
            if (packageChecker == null) {
                AfuLogger.info("PreLoad check package, meta data package checker is null, use default.");
                packageChecker = new PackageChecker.DefaultPackageChecker();
            }
            // Versions are tried in the order VersionLoader returns them, and the first that
            // passes wins. For example, with three versions where the first fails the check, the
            // second is loaded and the third is never touched.
            for (PluginEnvironment version : versionList) {
                String upgradeVersion = null;
                Hook tmpInjector = null;
                try {
                    version.prepare();
                    long time = version.loadPackage(baseContext, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                            | PackageManager.GET_PROVIDERS | PackageManager.GET_RECEIVERS
                            | PackageManager.GET_META_DATA);
                    upgradeVersion = version.getUpgradeVersion();
                    AfuLogger.info("AfuRuntime loadPackage, time=" + time + ", upgradeVersion=" + upgradeVersion);
                    recordEvent("afu_load_package", "time", String.valueOf(time), "upgrade_version", upgradeVersion);
                    PackageInfo packageInfo = version.getPackageInfo();
                    packageInfo.signatures = null;
                    boolean checkValid = false;
                    try {
                        // Any Exception from the checker rejects only this version: the loop
                        // continues, and the finally block clears the success list.
                        packageChecker.checkPackage(baseContext, this.packageInfo, packageInfo);
                        checkValid = true;
                    } catch (Exception e) {
                        AfuLogger.warn("AfuRuntime tryLoadUpgrade invalid package, just continue"
                                + ", upgradeVersion=" + version.getUpgradeVersion() + ", " + e);
                    }
                    if (!checkValid) {
                        continue;
                    }
                    AfuLogger.info("AfuRuntime check package ok.");
                    // The upgrade class loader is built from the host class loader and the
                    // installed package info before the injectors run, because ApplicationInjector
                    // loads the application class through it.
                    time = version.loadClassLoader(classLoader, this.packageInfo);
                    AfuLogger.info("AfuRuntime load classLoader, upgradeVersion=" + upgradeVersion + ", time=" + time);
                    recordEvent("afu_load_class_loader", "time", String.valueOf(time), "upgrade_version", upgradeVersion);
                    for (Hook injector : injectorList) {
                        tmpInjector = injector;
                        // Added before install, so an injector that throws partway through is also
                        // uninstalled during the revert.
                        success.add(tmpInjector);
                        long injectTime = tmpInjector.install(version);
                        AfuLogger.info("AfuRuntime inject, upgradeVersion=" + upgradeVersion + ", injector=" + tmpInjector.getName() + ", time=" + injectTime);
                        recordEvent("afu_load_inject", "time", String.valueOf(injectTime), "upgrade_version", upgradeVersion, "injector", tmpInjector.getName());
                    }
                    loadedVersion = version;
                    return true;
                } catch (Throwable e) {
                    // A failure from prepare, loading or any injector lands here.
                    // InvocationTargetException is unwrapped so the event names the real cause,
                    // then the hooks applied so far are undone and the next version is tried.
                    AfuLogger.error(e);
                    if (e instanceof InvocationTargetException) {
                        Throwable throwable = ((InvocationTargetException) e).getTargetException();
                        if (throwable != null) {
                            e = throwable;
                        }
                    }
                    loadError = e;
                    if (e != null) {
                        recordEvent("afu_load_fail", "load_version", "true",
                                "cls", e.getClass().getName(), "msg", e.getMessage(), "upgrade_version", upgradeVersion, "injector", tmpInjector == null ? null : tmpInjector.getName());
                    }
                    // Reverts run in install order, not reverse order.
                    for (Hook injector : success) {
                        AfuLogger.warn("AfuRuntime revert " + injector);
                        injector.uninstall(version);
                    }
                } finally {
                    // Runs on success, on a rejected check and on failure; in the last two cases
                    // it empties success so the next version starts with no hooks to revert.
                    if (loadedVersion != null) {
                        long time = SystemClock.elapsedRealtime() - startTime;
                        AfuLogger.info("AfuRuntime tryLoadUpgrade success, time=" + time + ", version=" + version);
                        recordEvent("afu_load_success", "time", String.valueOf(time), "upgrade_version", upgradeVersion);
                    } else {
                        success.clear();
                    }
                }
            }
        } catch (Throwable e) {
            // Catches failures outside the per-version loop, such as createInjectors failing on
            // reflection or a stored constructor error being rethrown.
            AfuLogger.error(e);
            if (e instanceof InvocationTargetException) {
                Throwable throwable = ((InvocationTargetException) e).getTargetException();
                if (throwable != null) {
                    e = throwable;
                }
            }
            loadError = e;
            if (e != null) {
                recordEvent("afu_load_fail", "cls", e.getClass().getName(), "msg", e.getMessage());
            }
        }
        // No match is reported only while loadError is still null, meaning the checker rejected
        // every version and nothing threw.
        if (loadError == null) {
            AfuLogger.info("AfuRuntime tryLoadUpgrade, no match version");
            recordEvent("afu_load_no_match_version");
        }
        return false;
    }

    /**
     * Each event carries its own params plus the process name and the installed versionName, which
     * is null if the constructor failed.
     */
    private void recordEvent(String event, String... params) {
        Map<String, String> eventMap = EventReporter.buildEvent(event, params);
        eventMap.put("process_name", ProcessUtils.getProcessName(baseContext));
        eventMap.put("origin_version", packageInfo == null ? null : packageInfo.versionName);
        versionEvents.add(eventMap);
    }

    // Injectors applied in this order to each upgrade version; reverted on failure.
    private List<Hook> createInjectors() throws Throwable {
        // Reads the base context's mPackageInfo and mMainThread fields by reflection and shares
        // those objects among several hooks; a missing field throws out to the outer catch in
        // tryLoadUpgrade.
        Class<?> contextClass = baseContext.getClass();
        Field mPackageInfoField = contextClass.getDeclaredField("mPackageInfo");
        mPackageInfoField.setAccessible(true);
        Object mPackageInfoValue = mPackageInfoField.get(baseContext);

        Field mMainThreadField = contextClass.getDeclaredField("mMainThread");
        mMainThreadField.setAccessible(true);
        Object mMainThreadValue = mMainThreadField.get(baseContext);

        List<Hook> injectors = new ArrayList<>();
        // Receives the copied info as the original and the context's live ApplicationInfo as the
        // object to change.
        injectors.add(new ApplicationInfoUpdater(applicationInfo, baseContext.getApplicationInfo()));
        injectors.add(new ClassLoaderHook(mPackageInfoValue, classLoader));
        injectors.add(new LoadedApkDirHook(mPackageInfoValue, applicationInfo));
        injectors.add(new ResourcesHook(mPackageInfoValue, mMainThreadValue, baseContext, resources));
        injectors.add(new PackageManagerHook(baseContext, mMainThreadValue));
        injectors.add(new ActivityManagerInjector(baseContext, resources, applicationInfo));
        injectors.add(new NotificationServiceHook(baseContext, resources, applicationInfo));
        injectors.add(new ActivityThreadHook(mMainThreadValue));
        injectors.add(new ApplicationInjector(mPackageInfoValue, application));
        return injectors;
    }

    public Application getApplication() {
        // Returns whatever the loaded version holds, which ApplicationInjector sets during
        // install.
        return loadedVersion == null ? null : loadedVersion.getApplication();
    }

    public ClassLoader getUpgradeClassLoader() {
        return loadedVersion == null ? null : loadedVersion.getClassLoader();
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public Resources getResources() {
        return resources;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public Throwable getLoadError() {
        return loadError;
    }

    public List<Map<String, String>> getEvents() {
        // Returns the live list, not a copy.
        return versionEvents;
    }

}
