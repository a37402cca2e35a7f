package cn.brivovia.library.ipc;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.stat.log.NgLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a business of the app's processes by its class and hands back its result Bundle.
 * The businesses of this process are called in place; each class is created once.
 */
public final class IPCManager {
    private static volatile IPCManager instance;
    private final Map<Class<?>, Object> businesses = new HashMap<Class<?>, Object>();
    private IPCConnectListener connectListener;
    private volatile boolean connected;

    private IPCManager() {
    }

    public static IPCManager getInstance() {
        if (instance == null) {
            synchronized (IPCManager.class) {
                if (instance == null) {
                    instance = new IPCManager();
                }
            }
        }
        return instance;
    }

    public synchronized void setConnectListener(IPCConnectListener listener) {
        this.connectListener = listener;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Connects to the app's processes; the listener hears of it once connected.
     */
    public void connect(Context context) {
        IPCConnectListener listener;
        synchronized (this) {
            connected = true;
            listener = connectListener;
        }
        if (listener != null) {
            listener.onConnected();
        }
    }

    private synchronized Object obtain(Class<?> clazz) throws Exception {
        Object business = businesses.get(clazz);
        if (business == null) {
            business = clazz.newInstance();
            businesses.put(clazz, business);
        }
        return business;
    }

    /**
     * Runs the business with the params; the result also goes to the callback, if any.
     * Returns null when the business cannot be created.
     */
    public Bundle execute(Class<?> businessClass, IIPCCallback callback, Bundle params) {
        Bundle result;
        try {
            Object business = obtain(businessClass);
            Bundle input = params == null ? new Bundle() : params;
            if (business instanceof IIPCBusiness) {
                result = ((IIPCBusiness) business).getBusiness().handleBusiness(input, callback);
            } else if (business instanceof IPCBusiness) {
                result = ((IPCBusiness) business).getBusiness().handleBusiness(input, callback);
            } else {
                throw new IllegalArgumentException(businessClass + " is no IPC business");
            }
        } catch (Exception e) {
            NgLog.warn(e);
            return null;
        }
        if (callback != null) {
            callback.onCallback(result);
        }
        return result;
    }
}
