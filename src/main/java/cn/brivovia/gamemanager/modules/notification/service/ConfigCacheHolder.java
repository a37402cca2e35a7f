package cn.brivovia.gamemanager.modules.notification.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import cn.brivovia.gamemanager.modules.notification.display.builder.NotificationBuilderFactory;
import cn.brivovia.gamemanager.modules.notification.model.NotificationItem;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

/**
 * Shows a notification item in the status bar: the builder for its notifyType builds it, and it is
 * posted under the item's notifyId, so a later item with the same id replaces it.
 */
final class ConfigCacheHolder {

    private static final ConfigCacheHolder INSTANCE = new ConfigCacheHolder();

    static ConfigCacheHolder getInstance() {
        return INSTANCE;
    }

    private ConfigCacheHolder() {
    }

    void showNotification(final NotificationItem item) {
        NotificationBuilderFactory.getInstance().build(item, new DataCallback<Notification>() {
            @Override
            public void onSuccess(Notification notification) {
                NotificationManager manager = (NotificationManager) GlobalContext.getInstance().getApplication()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null && notification != null) {
                    manager.notify(item.notifyId, notification);
                    item.state = 1;
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                NgLog.warn("notification " + item.notifyId + " not shown: " + errorMessage);
            }
        });
    }

    /** Removes the notification posted under notifyId, if it is still shown. */
    void cancel(int notifyId) {
        NotificationManager manager = (NotificationManager) GlobalContext.getInstance().getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notifyId);
        }
    }
}
