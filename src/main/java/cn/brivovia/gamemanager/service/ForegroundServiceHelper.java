/*
 * Starts and stops a Service's foreground state and logs failures instead of throwing them. A null
 * notification means stop rather than start. The notification id comes from the service's class,
 * so repeated calls from one service reuse the same id.
 */
package cn.brivovia.gamemanager.service;

import android.app.Notification;
import android.app.Service;

import cn.brivovia.library.stat.log.NgLog;

/**
 * Service 前台辅助类
 *
 */
public class ForegroundServiceHelper {

    /**
     * A null notification removes the foreground state instead of calling startForeground.
     */
    public static void startForeground(Service service, Notification notification) {
        try {
            if (notification == null) {
                stopForeground(service);
            } else {
                service.startForeground(getServiceId(service), notification);
            }
        } catch (Exception e) {
            NgLog.warn(e);
        }
    }

    public static void stopForeground(Service service) {
        try {
            // Passing true also removes the foreground notification.
            service.stopForeground(true);
        } catch (Exception e) {
            NgLog.warn(e);
        }
    }

    private static int getServiceId(Service service) {
        // The Class object's hash stays the same for every call from one service class within the
        // process.
        return service.getClass().hashCode();
    }
}
