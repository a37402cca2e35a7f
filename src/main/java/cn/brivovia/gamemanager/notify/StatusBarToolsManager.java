/*
 * Keeps one ongoing status-bar notification in step with app events. startLoading registers this
 * listener for each name in NOTIFICATIONS and draws once. onNotify updates the cached operate
 * message, unread count or upgrade count from the event's bundle and then redraws. refresh reads
 * the on/off setting on every call, cancels the notification when it is off, and otherwise shows
 * the cached operate message or the app name with both counts. service and destroyed are checked
 * before every redraw, so setting destroyed stops all further updates.
 */
package cn.brivovia.gamemanager.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.NotificationHelper;

import elritia.wk.R;

/**
 * 通知栏工具：设置打开时（prefs_key_on_status_bar_tools，默认打开）在通知栏常驻一条通知，
 * 显示最新的运营消息（没有时显示应用名与未读、可升级数），点击经 clickServiceClass 打开对应页面。
 * 账号、未读数、可升级数、设置、运营消息和清理的通知到来时刷新。
 */
public class StatusBarToolsManager implements NotifyListener {

    /**
     * Serves as both the notification id and the PendingIntent request code, so each refresh
     * replaces the same notification and the same intent.
     */
    public static final int NOTIFICATION_ID = 1008600;

    public static final String EXTRA_URL = "url_jump_url";

    /**
     * Events that have no branch of their own in onNotify, such as account or garbage-clean
     * changes, only cause a redraw.
     */
    static final String[] NOTIFICATIONS = {
            "base_biz_account_status_change",
            "bx_unread_count_change",
            "base_biz_update_upgrade_app_count",
            "base_biz_settings_status_bar_tools_changed",
            "base_biz_new_operate_message_come_for_status_bar_tools",
            "base_biz_operate_message_read",
            "base_biz_shield_garbage_scaned",
            "base_biz_shield_garbage_cleaned"};

    public Service service;

    public boolean destroyed;

    final Class<? extends Service> clickServiceClass;

    StatusBarOperateMessage operateMessage;

    int unreadCount;

    int upgradeCount;

    public StatusBarToolsManager(Service service, Class<? extends Service> clickServiceClass) {
        this.service = service;
        this.clickServiceClass = clickServiceClass;
    }

    public void startLoading() {
        Environment environment = GenericFramework.getInstance().getEnvironment();
        for (String name : NOTIFICATIONS) {
            environment.registerNotification(name, this);
        }
        refresh();
    }

    @Override
    public void onNotify(BizMessage message) {
        if (destroyed) {
            return;
        }
        // Uses bundle and falls back to bundleData. Either may be null, and each branch below
        // copes with a null bundle.
        Bundle bundle = message.bundle != null ? message.bundle : message.bundleData;
        if ("base_biz_new_operate_message_come_for_status_bar_tools".equals(message.name)) {
            // A null bundle makes fromBundle return null, which clears the message being shown.
            operateMessage = StatusBarOperateMessage.fromBundle(bundle);
        } else if ("base_biz_operate_message_read".equals(message.name)) {
            // 已读的是当前显示的消息时才移除
            if (operateMessage != null && bundle != null
                    && TextUtils.equals(operateMessage.msgId, bundle.getString("bx_msg_id"))) {
                operateMessage = null;
            }
        } else if ("bx_unread_count_change".equals(message.name)) {
            unreadCount = bundle != null ? bundle.getInt("bx_total_unread_count", 0) : 0;
        } else if ("base_biz_update_upgrade_app_count".equals(message.name)) {
            // A missing count key reads as 0 from Bundle.getInt.
            upgradeCount = bundle != null ? bundle.getInt("count") : 0;
        }
        refresh();
    }

    final void refresh() {
        Service current = service;
        if (destroyed || current == null) {
            return;
        }
        // Read on every call, so turning the setting off takes effect on the next event. The
        // default of true shows the notification when the setting was never stored.
        boolean open = GlobalContext.getInstance().getStorage().getBoolean("prefs_key_on_status_bar_tools", true);
        if (!open) {
            NotificationHelper.cancelNotification(NOTIFICATION_ID);
            return;
        }
        String title;
        String text;
        String url = null;
        if (operateMessage != null) {
            title = operateMessage.title;
            text = operateMessage.summary;
            url = operateMessage.url;
        } else {
            title = current.getString(R.string.app_name);
            // With 3 unread and 2 upgradable apps this reads "消息 3 · 可升级 2".
            text = "消息 " + unreadCount + " · 可升级 " + upgradeCount;
        }
        Intent intent = new Intent(current, clickServiceClass);
        // Only an operate message supplies a url. The counts view opens clickServiceClass with no
        // extra.
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(EXTRA_URL, url);
        }
        // FLAG_UPDATE_CURRENT replaces the extras of the existing PendingIntent, so a url from an
        // earlier message is dropped when the new intent carries none.
        PendingIntent pendingIntent = PendingIntent.getService(current, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(current)
                .setSmallIcon(NotificationHelper.getSmallIconResId())
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .build();
        StatLogger.debug("StatusBarTools#refresh " + title);
        NotificationHelper.notifySafely(NOTIFICATION_ID, notification);
    }

    /**
     * 给通知栏工具和锁屏的运营消息
     */
    public static final class StatusBarOperateMessage {
        public String msgId;
        public String title;
        public String summary;
        public String url;
        public int msgType;
        public long time;
        public String imageUrl;

        /**
         * Returns null for a null bundle; missing keys give null strings and 0 numbers. The url is
         * read under EXTRA_URL, the same key the click intent uses.
         */
        public static StatusBarOperateMessage fromBundle(Bundle bundle) {
            if (bundle == null) {
                return null;
            }
            StatusBarOperateMessage message = new StatusBarOperateMessage();
            message.msgId = bundle.getString("bx_msg_id");
            message.title = bundle.getString("title");
            message.summary = bundle.getString("summary");
            message.url = bundle.getString(EXTRA_URL);
            message.msgType = bundle.getInt("bx_msg_type");
            message.time = bundle.getLong("bx_msg_time");
            message.imageUrl = bundle.getString("imageUrl");
            return message;
        }
    }
}
