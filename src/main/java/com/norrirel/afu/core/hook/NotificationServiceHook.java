/*
 * Routes every call to the notification service through a proxy that rewrites Notification
 * arguments before forwarding them. install reads NotificationManager's static sService field,
 * wraps the real service in a dynamic proxy implementing INotificationManager, and stores the
 * proxy back in that field. The invocation handler passes each Notification argument to a
 * NotificationRemapper, then calls the real service with the same arguments. uninstall puts the
 * captured service back.
 */
package com.norrirel.afu.core.hook;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.SystemClock;

import com.norrirel.afu.core.env.PluginEnvironment;
import com.norrirel.afu.core.log.AfuLogger;
import com.norrirel.afu.core.util.NotificationRemapper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Hook NotificationManager's service
 * <p>
 * Every notification passed to the service is remapped first.
 */
public class NotificationServiceHook implements Hook {

    private final Context context;
    private final Resources resources;
    private final ApplicationInfo applicationInfo;

    /**
     * Set only at the end of a successful install; while it is null, uninstall does nothing.
     */
    private Object originalService;

    public NotificationServiceHook(Context context, Resources resources, ApplicationInfo applicationInfo) {
        this.context = context;
        this.resources = resources;
        this.applicationInfo = applicationInfo;
    }

    @Override
    public long install(PluginEnvironment hookEnvironment) throws Throwable {
        long startTime = SystemClock.elapsedRealtime();
        Method getServiceMethod = NotificationManager.class.getDeclaredMethod("getService");
        getServiceMethod.setAccessible(true);
        // Calls the static getService once so that sService has been filled before it is read
        // below; the returned value is discarded.
        getServiceMethod.invoke(NotificationManager.class);

        Field sServiceField = NotificationManager.class.getDeclaredField("sService");
        sServiceField.setAccessible(true);

        // Calling install twice without uninstall would capture the first proxy here as the
        // original service.
        Object originalService = sServiceField.get(NotificationManager.class);
        Class<?> iNotifyMgrClass = Class.forName("android.app.INotificationManager");
        InvocationHandler notificationManagerHook = new NotificationInvocationHandler(context, resources, originalService, applicationInfo);
        // The proxy is defined in this class's loader and exposes only INotificationManager.
        Object hookedService = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{iNotifyMgrClass}, notificationManagerHook);
        sServiceField.set(NotificationManager.class, hookedService);

        this.originalService = originalService;
        return SystemClock.elapsedRealtime() - startTime;
    }

    @Override
    public void uninstall(PluginEnvironment hookEnvironment) {
        try {
            if (originalService != null) {
                Field sServiceField = NotificationManager.class.getDeclaredField("sService");
                sServiceField.setAccessible(true);
                sServiceField.set(NotificationManager.class, originalService);
            }
        } catch (Throwable t) {
            AfuLogger.logError(t);
        }
    }

    /**
     * Holds the real service and a remapper built from the host context, plugin resources and
     * application info.
     */
    private static class NotificationInvocationHandler implements InvocationHandler {

        private final Object originalNotificationManager;
        private final NotificationRemapper notificationRewriter;

        NotificationInvocationHandler(Context context, Resources currentPluginResources, Object originalNotificationManager, ApplicationInfo applicationInfo) {
            this.originalNotificationManager = originalNotificationManager;
            this.notificationRewriter = new NotificationRemapper(context, currentPluginResources, applicationInfo);
        }

        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            // objects is null for methods without parameters
            if (objects != null) {
                for (Object argument : objects) {
                    if (argument instanceof Notification) {
                        Notification notification = (Notification) argument;
                        // The notification is changed in place, so the service receives the same
                        // object with remapped contents.
                        notificationRewriter.remap(notification);
                    }
                }
            }
            try {
                return method.invoke(originalNotificationManager, objects);
            } catch (InvocationTargetException e) {
                // Rethrows the real service's own exception instead of the reflective wrapper, so
                // callers see the same error types as they would without the proxy.
                throw e.getTargetException();
            }
        }
    }

    @Override
    public String getName() {
        return "notification_service";
    }
}
