/*
 * Raises the process priority through a service. bindToService binds to MainForeService with
 * BIND_AUTO_CREATE, which creates the service. On API 23 and below, onCreate promotes it to the
 * foreground with an ongoing notification, and above API 17 it also starts MainAssistService.
 * onBind returns no binder.
 */
package cn.brivovia.gamemanager.system.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;

public class MainForeService extends Service {
    /**
     * Static, so the latest connection stays referenced for the life of the process.
     */
    private static ServiceConnection connection;
    
    /** 设置进程优先级 */
    public static void bindToService() {
        connection = new ForeServiceConnection();
        final Context ctxt = BrivoViaClientApplication.getInstance();
        final Intent intent = new Intent(ctxt, MainForeService.class);
        try {
            ctxt.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (final SecurityException e) {
            StatLogger.info("do not have permission to bind to the given service.");
        }
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    static void promoteToForeground(final Service service) {
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
            builder.setAutoCancel(false);
            builder.setOngoing(true);
            // The class hash code is the notification id, so repeated promotions update a single
            // notification. Any exception is logged and the service stays in the background.
            service.startForeground(MainForeService.class.hashCode(), builder.build());
        } catch (final Exception e) {
            StatLogger.error(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        // Above API 23 neither step runs, and the service remains only bound.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            promoteToForeground(this);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                startService(new Intent(this, MainAssistService.class));
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

}
