/*
 * Routes each NotificationItem to a builder chosen by its notifyType, and implements
 * NotificationBuilder itself so callers can use it like any builder. Type 11 goes to
 * ImageNotificationBuilder; every other type falls back to one shared DefaultNotificationBuilder.
 * The single instance is created lazily through the holder class on first getInstance call.
 */
package cn.brivovia.gamemanager.modules.notification.display.builder;

import android.app.Notification;

import cn.brivovia.gamemanager.modules.notification.model.NotificationItem;
import cn.brivovia.library.network.DataCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public class NotificationBuilderFactory implements NotificationBuilder {

    private final NotificationBuilder defaultBuilder = new DefaultNotificationBuilder();

    /**
     * Filled only in the constructor and only read after that.
     */
    private final Map<Integer, NotificationBuilder> builders = new LinkedHashMap<Integer, NotificationBuilder>();

    public static NotificationBuilderFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private NotificationBuilderFactory() {
        builders.put(11, new ImageNotificationBuilder());
    }

    @Override
    public void build(NotificationItem item, DataCallback<Notification> callback) {
        NotificationBuilder builder = builders.get(item.notifyType);
        if (builder == null) {
            builder = defaultBuilder;
        }

        builder.build(item, callback);
    }

    private static class SingletonHolder {
        private static final NotificationBuilderFactory INSTANCE = new NotificationBuilderFactory();
    }
}
