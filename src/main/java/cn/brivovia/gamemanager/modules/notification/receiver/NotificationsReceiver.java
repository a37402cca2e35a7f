/*
 * Relays each received broadcast to NotificationPushService as a started-service intent carrying
 * the same action, data and extras.
 */
package cn.brivovia.gamemanager.modules.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.gamemanager.modules.notification.service.NotificationPushService;
import cn.brivovia.library.stat.log.NgLog;

/**
 * 通知定时与应用安装/卸载广播：原样转给 NotificationPushService（动作、数据与附加参数）。
 */
public class NotificationsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, NotificationPushService.class);
        service.setAction(intent.getAction());
        service.setData(intent.getData());
        Bundle extras = intent.getExtras();
        // getExtras is null when the broadcast carries none, and then nothing is copied.
        if (extras != null) {
            service.putExtras(extras);
        }
        try {
            // Any exception from startService is logged, and the broadcast is dropped without a
            // retry.
            context.startService(service);
        } catch (Exception e) {
            NgLog.warn(e);
        }
    }
}
