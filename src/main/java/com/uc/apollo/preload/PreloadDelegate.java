/*
 * Forwards preload calls to a bound preload service and queues them while no service is bound.
 * Each method either calls the service, wrapping local listeners in binder stubs, or stores a
 * Pending runnable that holds its arguments. setService replays the queue in call order and then
 * empties it. Because the service field is set first, each replayed runnable calls back into this
 * class and reaches the service directly instead of being queued again.
 */
package com.uc.apollo.preload;

import android.os.RemoteException;

import com.uc.apollo.media.service.IPreloadService;

import java.util.ArrayList;
import java.util.Map;

public final class PreloadDelegate {
    private static IPreloadService service;
    // calls made before the service is bound, replayed once it is set
    private static ArrayList<Runnable> pending = new ArrayList<>();

    public static void setService(IPreloadService binder) {
        // This must be assigned before the loop. Otherwise each runnable would call back here,
        // find no service and append to the very list being iterated.
        service = binder;
        for (Runnable r : pending) {
            r.run();
        }
        // Clearing after the loop ensures a later setService does not run these calls a second
        // time.
        pending.clear();
    }

    public static void clearService() {
        // From now on, calls queue again until the next setService. Calls already sent are not
        // resent.
        service = null;
    }

    public static void add(String url, String idx, Map<String, String> header, PreloadListener binder) {
        if (service != null) {
            try {
                // A fresh stub is made for each add, and the service calls back into this process
                // through it.
                BinderPreloadListener listener = new BinderPreloadListener(binder);
                service.add(url, idx, header, listener);
            } catch (RemoteException e) {
                // A failed remote call is only logged. It is not queued for a retry.
                e.printStackTrace();
            }
        } else {
            PendingAdd p = new PendingAdd(url, idx, header, binder);
            pending.add(p);
        }
    }

    public static void remove(String taskId) {
        if (service != null) {
            try {
                service.remove(taskId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            PendingRemove p = new PendingRemove(taskId);
            pending.add(p);
        }
    }

    public static void setOption(String taskId, String json) {
        if (service != null) {
            try {
                service.setOption(taskId, json);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            PendingOption p = new PendingOption(taskId, json);
            pending.add(p);
        }
    }

    public static void setPriority(String taskId, int priority) {
        if (service != null) {
            try {
                service.setPriority(taskId, priority);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            PendingPriority p = new PendingPriority(taskId, priority);
            pending.add(p);
        }
    }

    public static void setStatisticUploadListener(IUploadListener binder) {
        if (service != null) {
            try {
                // The local listener is wrapped in a binder stub so that the service can deliver
                // statistics back into this process.
                BinderUploadListener listener = new BinderUploadListener(binder);
                service.setStatisticUploadListener(listener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            PendingUploadListener p = new PendingUploadListener(binder);
            pending.add(p);
        }
    }

}
