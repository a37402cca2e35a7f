/*
 * Unpacks the notification-center message list from a result bundle and hands it to
 * NotificationsPushService, which stores each message and schedules its display.
 */
package cn.brivovia.gamemanager.system.service;

import android.os.Bundle;

import cn.brivovia.gamemanager.notify.NotificationResult;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import java.util.ArrayList;

/**
 * 通知中心消息列表（请求 1601）的结果：逐条存库并安排显示
 */
final class NotificationListTask extends BaseTask {
    /** 请求 1601 的结果中消息列表的键 */
    public static final String KEY_NOTIFICATION_LIST = "bundle_notification_list";

    final NotificationsPushService service;
    final Bundle resultData;

    NotificationListTask(NotificationsPushService service, ThreadType type, Bundle resultData) {
        super(type);
        this.service = service;
        this.resultData = resultData;
    }

    @Override
    public final void run() {
        // With no result bundle there is nothing to add.
        if (resultData == null) {
            return;
        }
        // Without the class loader of NotificationResult, the bundle could not unparcel the list's
        // custom Parcelable items.
        resultData.setClassLoader(NotificationResult.class.getClassLoader());
        ArrayList<NotificationResult> results = resultData.getParcelableArrayList(KEY_NOTIFICATION_LIST);
        service.addNotificationsByJsArray(results);
    }
}
