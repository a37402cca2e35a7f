/*
 * Host Application that, while its base context is attached, tries to load an upgraded application
 * through AfuRuntime and then runs that application in its place. On success it fills the loaded
 * application's top-level fields by type through reflection and attaches it to the same base
 * context. It later forwards onCreate and the memory, configuration and termination callbacks to
 * it. On failure, or in an instance that already has origin set, it registers the preload-complete
 * receiver and runs its own startup, reporting the events from a failed load.
 */
package com.norrirel.afu.core;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.norrirel.afu.core.log.AfuLogger;
import com.norrirel.afu.core.stat.AfuCacheInitializer;
import com.norrirel.afu.core.stat.EventReporter;
import com.norrirel.afu.core.util.ProcessUtils;
import com.norrirel.afu.core.preload.AfuPreloadCompleteReceiver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class AfuBaseApplication extends Application {

    /**
     * Static, so after one successful load in this class, any later attachBaseContext of the same
     * class takes the else branch and loads nothing.
     */
    private static boolean upgradeCompleted = false;

    /**
     * 原始Application（通过反射注入）
     */
    private Application origin = null;

    // 升级Application相关对象
    private PackageInfo packageInfo = null;
    /**
     * Like packageInfo, these fields are not assigned by this class's own methods; in a loaded
     * copy of this class, the reflective injection in attachBaseContext fills them by type.
     */
    private Resources resources = null;
    private ClassLoader classLoader = null;
    private ApplicationInfo applicationInfo = null;

    /**
     * Holds the events from a failed load until onCreate reports them; in a loaded copy, the
     * List-typed injection fills it with the load events instead.
     */
    private List<Map<String, String>> metaDataList = null;

    /**
     * Set only after a successful load; onCreate and the forwarding callbacks treat null as
     * running without an upgrade.
     */
    private AfuRuntime upgrade;

    /**
     * Final, so subclasses cannot override the load step; it runs before onCreate, so everything
     * onCreate branches on is decided here.
     */
    @Override
    protected final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AfuLogger.info("attachBaseContext " + this + " upgradeCompleted=" + upgradeCompleted + " origin=" + origin);
        // Only the first host attachment tries a load; an instance with origin injected, or any
        // attachment after a success, goes to the else branch.
        if (origin == null && !upgradeCompleted) {
            AfuRuntime afuRunningUpgrade = new AfuRuntime(this);
            boolean upgradeSuccess = afuRunningUpgrade.loadUpgrade();
            // Events are read whether or not the load succeeded, so both branches can pass them
            // on.
            List<Map<String, String>> events = afuRunningUpgrade.getEvents();
            if (upgradeSuccess) {
                AfuLogger.info("AfuBaseApplication load upgrade success");
                upgrade = afuRunningUpgrade;
                // Set before the injection below, so a failure during injection still counts as a
                // completed upgrade.
                upgradeCompleted = true;

                Application originApplication = afuRunningUpgrade.getApplication();
                Resources originResources = afuRunningUpgrade.getResources();
                PackageInfo originPackageInfo = afuRunningUpgrade.getPackageInfo();
                ClassLoader originClassLoader = afuRunningUpgrade.getClassLoader();
                ApplicationInfo originApplicationInfo = afuRunningUpgrade.getApplicationInfo();

                try {
                    // Walks up to the class directly below Application, or to the top of the chain
                    // if Application is not in it; only that class's declared fields are injected.
                    // Example: for a loaded class C extends B extends Application, the loop stops
                    // at B.
                    Class<?> afuBaseApplicationClass = originApplication.getClass();
                    while (true) {
                        if (afuBaseApplicationClass.getSuperclass() != null
                                && afuBaseApplicationClass.getSuperclass() != Application.class) {
                            afuBaseApplicationClass = afuBaseApplicationClass.getSuperclass();
                        } else {
                            break;
                        }
                    }

                    Field[] declaredFields = afuBaseApplicationClass.getDeclaredFields();
                    AfuLogger.info("AfuBaseApplication afuBaseApplicationClass=" + afuBaseApplicationClass + ", fieldCount=" + declaredFields.length);
                    // Matching uses the exact declared type, so a field typed as a subclass, or as
                    // ArrayList, is left alone; the first exception ends the loop and the fields
                    // after it stay unset.
                    for (Field field : declaredFields) {
                        Class<?> fieldType = field.getType();
                        // Application-typed fields receive this host, which is how origin becomes
                        // non-null in a loaded copy of this class.
                        if (fieldType == Application.class) {
                            field.setAccessible(true);
                            field.set(originApplication, this);
                        } else if (fieldType == Resources.class) {
                            field.setAccessible(true);
                            field.set(originApplication, originResources);
                        } else if (fieldType == PackageInfo.class) {
                            field.setAccessible(true);
                            field.set(originApplication, originPackageInfo);
                        } else if (fieldType == ClassLoader.class) {
                            field.setAccessible(true);
                            field.set(originApplication, originClassLoader);
                        } else if (fieldType == ApplicationInfo.class) {
                            field.setAccessible(true);
                            field.set(originApplication, originApplicationInfo);
                        } else if (fieldType == List.class) {
                            field.setAccessible(true);
                            field.set(originApplication, events);
                        } else if (fieldType == boolean.class) {
                            field.setAccessible(true);
                            field.set(afuBaseApplicationClass, true);
                        }
                    }
                } catch (Throwable throwable) {
                    AfuLogger.error(throwable);
                }

                // Runs after the injection, so when the framework's attach calls the loaded
                // application's attachBaseContext, its injected fields are already in place; it
                // attaches to the same base context the host received.
                try {
                    Method attach = Application.class.getDeclaredMethod("attach", Context.class);
                    attach.setAccessible(true);
                    attach.invoke(originApplication, base);
                } catch (Throwable t) {
                    AfuLogger.error(t);
                }
            } else {
                AfuLogger.warn("AfuBaseApplication load upgrade failed");
                /*
                 * 保存统计事件，待 onCreate 时上报。
                 */
                metaDataList = events;

                // Without an upgrade, the host itself listens for the preload-complete broadcast.
                registerPreloadReceiver(base);
            }
        } else {
            // Reached by an instance whose origin is already set, or after a success in this
            // class; such an instance registers its own receiver.
            registerPreloadReceiver(base);
        }
    }

    /**
     * Hook that onCreate calls only when no upgrade was loaded, before cache setup and event
     * reporting; it is empty here.
     */
    public void initUpgrade() {

    }

    /**
     * Final: super.onCreate always runs first, then either the host's own startup or the loaded
     * application's onCreate, never both.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        AfuLogger.info("onCreate " + this);

        if (upgrade == null) {
            initUpgrade();
            AfuCacheInitializer.init(this);
            // Each saved event map is reported separately; a null or empty list reports nothing.
            if (metaDataList != null && metaDataList.size() > 0) {
                for (Map<String, String> map : metaDataList) {
                    registerMetaData(map);
                }
            }
        } else {
            Application originApplication = upgrade.getApplication();
            // The loaded application's onCreate runs inside the host's onCreate, and the creation
            // report follows it.
            originApplication.onCreate();
            EventReporter.reportApplicationCreated(originApplication);
        }
    }

    private static void registerMetaData(Map<String, String> map) {
        EventReporter.reportMetaData(map);
    }

    private Application getUpgradedApplication() {
        // Null when no upgrade was loaded; the forwarding callbacks below check for it.
        return upgrade == null ? null : upgrade.getApplication();
    }

    /**
     * 注册预下载完成的广播接收器。
     */
    protected void registerPreloadReceiver(Context base) {
        // Each call registers a new receiver instance on the given context, so two calls give two
        // receivers for the same action.
        IntentFilter afuIntentFilter = new IntentFilter();
        afuIntentFilter.addAction("afu_action_preload_complete");
        AfuPreloadCompleteReceiver afuLocalReceiver = new AfuPreloadCompleteReceiver();
        base.registerReceiver(afuLocalReceiver, afuIntentFilter);
    }

    public boolean hasOriginApplication() {
        // No code here assigns origin; this is true only where the reflective injection has set
        // it.
        return origin != null;
    }

    /**
     * True when this Application runs as a loaded upgrade (the host injected itself as origin).
     */
    public boolean isUpgraded() {
        return hasOriginApplication();
    }

    /**
     * Same result as isUpgraded.
     */
    public boolean getAfuUpgrade() {
        return hasOriginApplication();
    }

    /**
     * The installed (host) version; the same values as getVersionName/getVersionCode.
     */
    public String getOriginVersion() {
        // Reads packageInfo, which a loaded copy receives by injection; while it is unset, this
        // returns null and getOriginVersionCode returns -1.
        return getVersionName();
    }

    public int getOriginVersionCode() {
        return getVersionCode();
    }

    public boolean isMainProcess() {
        // Compares the application's declared process name with the name ProcessUtils reports for
        // the current process.
        return getApplicationInfo().processName.equals(ProcessUtils.getCurrentProcessName(this));
    }

    public PackageInfo getUpgradePackageInfo() {
        return packageInfo;
    }

    public ClassLoader getUpgradeClassLoader() {
        return classLoader;
    }

    public Resources getUpgradeResources() {
        return resources;
    }

    public ApplicationInfo getUpgradeApplicationInfo() {
        return applicationInfo;
    }

    public String getVersionName() {
        return packageInfo == null ? null : packageInfo.versionName;
    }

    public int getVersionCode() {
        return packageInfo == null ? -1 : packageInfo.versionCode;
    }

    /**
     * From here on, the lifecycle callbacks call super first and then forward to the loaded
     * application when one exists.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        Application upgrade = getUpgradedApplication();
        if (upgrade != null) {
            upgrade.onTerminate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Application upgrade = getUpgradedApplication();
        if (upgrade != null) {
            upgrade.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Application upgrade = getUpgradedApplication();
        if (upgrade != null) {
            upgrade.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Application upgrade = getUpgradedApplication();
        if (upgrade != null) {
            upgrade.onTrimMemory(level);
        }
    }

    /**
     * Callbacks are registered on origin when origin is set, otherwise on this host.
     */
    @Override
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        // Goes to exactly one target, unlike unregisterComponentCallbacks, which removes from
        // both.
        if (origin != null) {
            origin.registerComponentCallbacks(callback);
        } else {
            super.registerComponentCallbacks(callback);
        }
    }

    @Override
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        // Removes from both the host and origin, covering whichever target the register method
        // used.
        super.unregisterComponentCallbacks(callback);
        if (origin != null) {
            origin.unregisterComponentCallbacks(callback);
        }
    }

    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        // Activity callbacks are registered on both the host and origin, unlike component
        // callbacks.
        super.registerActivityLifecycleCallbacks(callback);
        if (origin != null) {
            origin.registerActivityLifecycleCallbacks(callback);
        }
    }

    @Override
    public void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        super.unregisterActivityLifecycleCallbacks(callback);
        if (origin != null) {
            origin.unregisterActivityLifecycleCallbacks(callback);
        }
    }

    @Override
    @TargetApi(18)
    public void registerOnProvideAssistDataListener(OnProvideAssistDataListener callback) {
        // API 18 listeners follow the same both-target pattern as the activity callbacks.
        super.registerOnProvideAssistDataListener(callback);
        if (origin != null) {
            origin.registerOnProvideAssistDataListener(callback);
        }
    }

    @Override
    @TargetApi(18)
    public void unregisterOnProvideAssistDataListener(OnProvideAssistDataListener callback) {
        super.unregisterOnProvideAssistDataListener(callback);
        if (origin != null) {
            origin.unregisterOnProvideAssistDataListener(callback);
        }
    }
}
