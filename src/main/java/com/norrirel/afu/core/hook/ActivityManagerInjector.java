/*
 * Replaces the process-wide activity manager instance with a dynamic proxy, so that calls to the
 * system can be adjusted for an upgrade version. install finds the Singleton that holds
 * IActivityManager, stores the real instance and swaps the Singleton's mInstance for the Proxy;
 * uninstall puts the stored instance back. The handler passes animation ids through
 * ResourceRemapper and foreground notifications through NotificationRemapper. It also stamps a
 * stopped activity's state Bundle with the running version id, then forwards every call to the
 * real manager.
 */
package com.norrirel.afu.core.hook;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.norrirel.afu.core.log.AfuLogger;
import com.norrirel.afu.core.env.PluginEnvironment;
import com.norrirel.afu.core.util.NotificationRemapper;
import com.norrirel.afu.core.util.ResourceRemapper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ActivityManagerInjector implements Hook {

    private final Context context;
    private final Resources resources;
    private final ApplicationInfo appInfo;
    /**
     * This field and originalManager are set only after mInstance has been replaced, so uninstall
     * does nothing if install failed earlier.
     */
    private Object singleton;
    private Object originalManager;

    public ActivityManagerInjector(Context context, Resources resources, ApplicationInfo appInfo) {
        this.context = context;
        this.resources = resources;
        this.appInfo = appInfo;
    }

    @Override
    public long install(PluginEnvironment version) throws Throwable {
        long time = SystemClock.elapsedRealtime();

        // ActivityManager.IActivityManagerSingleton above API 25 (or a 25 preview), ActivityManagerNative.gDefault before
        Object activityManagerSingleton = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 && Build.VERSION.PREVIEW_SDK_INT > 0)) {
            Field iActivityManagerSingleton = ActivityManager.class.getDeclaredField("IActivityManagerSingleton");
            iActivityManagerSingleton.setAccessible(true);
            activityManagerSingleton = iActivityManagerSingleton.get(ActivityManager.class);
        } else {
            Class<?> activityManagerNativeClass = Class.forName("android.app.ActivityManagerNative");
            Field gDefaultField = activityManagerNativeClass.getDeclaredField("gDefault");
            gDefaultField.setAccessible(true);
            activityManagerSingleton = gDefaultField.get(activityManagerNativeClass);
        }

        // The real IActivityManager is read through the Singleton's get method so that the proxy
        // can forward calls to it.
        Method getMethod = activityManagerSingleton.getClass().getMethod("get");
        getMethod.setAccessible(true);
        Object activityManager = getMethod.invoke(activityManagerSingleton);

        Class<?> iActivityManagerClass = Class.forName("android.app.IActivityManager");
        ActivityManagerProxyHandler handler = new ActivityManagerProxyHandler(context, resources, activityManager, appInfo, version);
        // The proxy implements only IActivityManager, so code that casts the instance to that
        // interface keeps working.
        Object proxy = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{iActivityManagerClass}, handler);

        // mInstance is declared on the superclass of the holder's runtime class, hence
        // getSuperclass.
        Field mInstanceField = activityManagerSingleton.getClass().getSuperclass().getDeclaredField("mInstance");
        mInstanceField.setAccessible(true);
        mInstanceField.set(activityManagerSingleton, proxy);
        this.originalManager = activityManager;
        this.singleton = activityManagerSingleton;

        return SystemClock.elapsedRealtime() - time;
    }

    @Override
    public void uninstall(PluginEnvironment version) {
        try {
            Object activityManagerSingleton = this.singleton;
            Object activityManager = this.originalManager;
            // Skipped when install never stored both values.
            if (activityManager != null && activityManagerSingleton != null) {
                Field mInstanceField = activityManagerSingleton.getClass().getSuperclass().getDeclaredField("mInstance");
                mInstanceField.setAccessible(true);
                mInstanceField.set(activityManagerSingleton, activityManager);
            }
        } catch (Throwable e) {
            AfuLogger.warn(e);
        }
    }


    @Override
    public String getName() {
        return "activity_manager";
    }

    private static class ActivityManagerProxyHandler implements InvocationHandler {

        private final Context context;
        private final Resources resources;
        private final Object activityManager;
        private final NotificationRemapper notificationRemapper;
        private final PluginEnvironment version;

        ActivityManagerProxyHandler(Context context, Resources resources,
                                    Object activityManager, ApplicationInfo appInfo, PluginEnvironment version) {
            this.context = context;
            this.resources = resources;
            this.activityManager = activityManager;
            this.version = version;
            // Built once per install and reused for every setServiceForeground call.
            this.notificationRemapper = new NotificationRemapper(context, resources, appInfo);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String methodName = method.getName();
            if ("overridePendingTransition".equals(methodName)) {
                // Arguments 2 and 3 are the enter and exit animation ids; each goes through
                // ResourceRemapper before the system sees it.
                args[2] = remapResId((int) args[2]);
                args[3] = remapResId((int) args[3]);
            } else if ("setServiceForeground".equals(methodName)) {
                for (Object arg : args) {
                    if (arg instanceof Notification) {
                        notificationRemapper.remap((Notification) arg);
                    }
                }
            } else if ("activityStopped".equals(methodName)) {
                // ActivityThreadHook reads this id back when the activity is launched again, and a
                // mismatch discards the saved state.
                String currentVersionId = version.getVersionId();
                AfuLogger.info("activityStopped, currentVersionId=" + currentVersionId);
                // The type check also covers a null state Bundle, which is left untouched.
                if (args[1] instanceof Bundle) {
                    ((Bundle) args[1]).putString("afu:version.id", currentVersionId);
                }
            }
            try {
                // Unwrapping InvocationTargetException makes callers see the manager's own
                // exception rather than a reflection wrapper.
                return method.invoke(activityManager, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }

        private int remapResId(int resId) {
            // Remaps using the context's current Resources and the host's original Resources for
            // the context's package, with 0 as the last argument.
            return ResourceRemapper.remap(resId, context.getResources(),
                    resources, context.getPackageName(), 0);
        }

    }

}
