/*
 * Binds at most once to a service named by a class string, with BIND_AUTO_CREATE, and keeps the
 * connection in a static field so later start calls return at once. The connection callbacks only
 * log. A SecurityException from the bind is logged and clears the field, so a later start can try
 * again.
 */
package cn.brivovia.gamemanager.modules.notification.keepalive;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.brivovia.library.stat.log.NgLog;

/**
 * 主进程保活：绑定前台服务（MainForeService），以提高进程优先级，使通知提醒能按时送达。
 */
public class KeepAliveManager {

    /** Named by class name: the service lives in the system package. */
    private static final String FORE_SERVICE_CLASS = "cn.brivovia.gamemanager.system.service.MainForeService";

    /**
     * Non-null once a bind call has been made without a SecurityException; start returns early
     * while it is set.
     */
    private static ServiceConnection sConnection;

    public static synchronized void start(Context context) {
        if (sConnection != null) {
            return;
        }
        sConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                NgLog.debug("KeepAliveManager connected " + name);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                NgLog.debug("KeepAliveManager disconnected " + name);
            }
        };
        Intent intent = new Intent();
        intent.setClassName(context, FORE_SERVICE_CLASS);
        try {
            context.bindService(intent, sConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            NgLog.warn(e);
            // Cleared so the next start call attempts the bind again instead of returning early.
            sConnection = null;
        }
    }
}
