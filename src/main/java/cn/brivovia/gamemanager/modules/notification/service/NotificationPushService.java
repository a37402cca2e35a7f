/*
 * Started, unbindable service that registers with NotificationPushManager on create, passes the
 * action of each start intent to handleAction, and unregisters on destroy.
 */
package cn.brivovia.gamemanager.modules.notification.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 通知推送服务：创建时注册网络变化与定时事件，收到的动作交给 NotificationPushManager 处理。
 */
public class NotificationPushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationPushManager.getInstance().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can redeliver a null intent, so null intents and those without an
        // action are ignored.
        if (intent != null && intent.getAction() != null) {
            NotificationPushManager.getInstance().handleAction(this, intent, intent.getAction());
        }
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        NotificationPushManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
