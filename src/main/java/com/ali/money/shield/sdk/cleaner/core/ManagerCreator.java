/*
 * Hands out CleanerModule instances by class through one process-wide creator. A cached instance
 * is returned when one exists; otherwise the class is constructed, onCreate runs with the stored
 * context, and the result is cached strongly for singleton type 1 or weakly for type 0. Creation
 * of one class is serialised on its Class object, while the creator's own monitor guards both
 * maps.
 */
package com.ali.money.shield.sdk.cleaner.core;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * @brief Manager的创建，根据Manager的接口类型与缓存类型，返回Manager一个单例/一定时期内单例的实现
 */
public final class ManagerCreator {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile ManagerCreator instance;
    private Context context;


    private HashMap<Class<? extends CleanerModule>, CleanerModule> singletons =
            new HashMap<Class<? extends CleanerModule>, CleanerModule>();
    private HashMap<Class<? extends CleanerModule>, WeakReference<? extends CleanerModule>> weakRefs =
            new HashMap<Class<? extends CleanerModule>, WeakReference<? extends CleanerModule>>();

    private ManagerCreator(Context c) {
        context = c;
    }

    /**
     * Only the first call's context is stored; later contexts are ignored.
     */
    static ManagerCreator getInstance(Context c) {
        if (instance == null) {
            synchronized (ManagerCreator.class) {
                if (instance == null) {
                    instance = new ManagerCreator(c);
                }
            }
        }
        return instance;
    }

    private <T extends CleanerModule> T obtainManager(Class<T> clazz) {
        if (clazz == null) {
            throw new NullPointerException("the param of getManager can't be null.");
        }

        if (context == null) {
            throw new NullPointerException("the context can't be null");
        }

        T t = null;
        // Locking the Class object stops two threads from building the same type twice, while
        // different types proceed in parallel.
        synchronized (clazz) {

            synchronized (this) {
                t = clazz.cast(singletons.get(clazz));
            }
            if (t == null) {
                WeakReference<? extends CleanerModule> wrT = null;
                synchronized (this) {
                    wrT = weakRefs.get(clazz);
                }
                // A weak entry whose object was collected yields null and falls through to
                // creation.
                if (wrT != null) {
                    t = clazz.cast(wrT.get());
                }
            }

            if (t == null) {
                Exception exception = null;
                try {
                    // Needs a no-argument constructor; t is assigned before onCreate, so if
                    // onCreate throws, that instance is returned without being cached.
                    t = clazz.newInstance();
                    t.onCreate(context);

                    // Any other singleton type is not cached, so every call builds a new instance.
                    if (t.getSingletonType() == 1) {
                        synchronized (this) {
                            singletons.put(clazz, t);
                        }
                    } else if (t.getSingletonType() == 0) {
                        synchronized (this) {
                            weakRefs.put(clazz, new WeakReference<T>(t));
                        }
                    }
                } catch (Exception e) {
                    exception = e;
                }

                // Failures are only printed; the caller may receive null.
                if (exception != null) {
                    exception.printStackTrace();
                }
            }
        }

        return t;
    }

    public static <T extends CleanerModule> T getManager(Context ctx, Class<T> clazz) {
        return getInstance(ctx).obtainManager(clazz);
    }


}
