/*
 * Turns "book_active" push messages into tappable system notifications with a custom layout, and
 * separately fetches activity info for an activity id through a network task. handleMessage takes
 * the PushMessage from the bundle's "data" entry and hands it to handleNotification.
 * handleNotification maps it to BookActiveInfo, wraps that in a NotificationItem with a fresh id
 * and passes it to showActiveNotification. The notification id counter is the only state kept
 * between calls.
 */
package cn.brivovia.gamemanager.game.gamedetail.active;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.gamemanager.modules.notification.NotificationIntents;
import cn.brivovia.gamemanager.modules.notification.PushMessage;
import cn.brivovia.gamemanager.modules.notification.model.NotificationItem;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.ActiveInfoRequestTask;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.notification.NotificationBuilders;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.NotificationUtils;

/**
 * 收藏游戏渠道活动加载处理
 */
@RegisterMessages(messages = {"book_active"})
public class ActiveController extends BaseController {

    // Offset added to a base to give each notification built here its own id; it grows by one per
    // push and is never reset, so it lasts as long as this instance.
    private int notifyIdCounter = 0;

    public void handleNotification(PushMessage msg) {
        if (msg == null) {
            return;
        }
        BookActiveInfo activeInfo = BookActiveInfo.toBookActiveInfo(msg);
        NotificationItem notificationItem = new NotificationItem(
                1008660,
                0,
                activeInfo.title, activeInfo.content, 0L, activeInfo.url, 0, 0L, 0L, "", "", "");
        // Post-increment uses the old value, so the first push gets 1008670 and the next 1008671;
        // distinct ids also become distinct PendingIntent request codes in showActiveNotification.
        notificationItem.notificationId = notifyIdCounter++ + 1008670;
        notificationItem.targetUrl = activeInfo.url;
        showActiveNotification(notificationItem);
    }

    @Override
    public void handleMessage(String event, Bundle bundle, IResultListener resultListener) {
        if (TextUtils.equals(event, "book_active")) {
            // A bundle without "data" gives null and the event is ignored, as are all other event
            // names.
            PushMessage msg = bundle.getParcelable("data");
            if (msg != null) {
                handleNotification(msg);
            }
        }
    }

    /**
     * 请求活动信息
     */
    public void requestActiveInfo(int activeId, final ActiveInfoCallback callback) {
        ActiveInfoRequestTask task = new ActiveInfoRequestTask(activeId);
        task.execute(new BrivoViaRequestTask.ResponseCallback<ActiveInfo>() {
            public void onFinish(Request request, ActiveInfo result) {
                deliverActiveInfo(request, result);
            }

            @Override
            public void onError(Request request, long dataId, final int errorCode, final String errorMessage) {
                // Success and failure both go to the callback, so onActiveInfo receives null on
                // any request error and never sees the error code or message.
                deliverActiveInfo(request, null);
            }

            private void deliverActiveInfo(Request request, ActiveInfo result) {
                callback.onActiveInfo(result);
            }
        });
    }

    /**
     * 活动相关信息回调
     */
    public interface ActiveInfoCallback {
        void onActiveInfo(ActiveInfo activeInfo);
    }

    /**
     * 显示活动信息提示
     */
    public void showActiveNotification(NotificationItem notificationItem) {
        GlobalContext app = GlobalContext.getInstance();
        Context context = app.getApplication();
        Intent intent = NotificationIntents.buildNavIntent(
                notificationItem.targetUrl, notificationItem.getExtraData());
        // Using the notification id as the request code keeps each notification's PendingIntent
        // separate; PendingIntents that differ only in extras would otherwise be matched and
        // reused.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationItem.notificationId,
                intent, 0);

        RemoteViews notificationView = new RemoteViews(context.getPackageName(),
                AppResources.layout.custom_push_notification);
        // Title and content are rendered as HTML, so markup in the push text is interpreted rather
        // than shown literally.
        notificationView.setTextViewText(AppResources.id.tvNotifTitle,
                Html.fromHtml(notificationItem.title));
        notificationView.setTextViewText(AppResources.id.tvNotifText,
                Html.fromHtml(notificationItem.content));

        NotificationCompat.Builder builder = NotificationBuilders.newBuilder();
        builder.setSmallIcon(NotificationUtils.getNotificationIcon());
        builder.setTicker(notificationItem.title);
        builder.setWhen(System.currentTimeMillis());
        builder.setContent(notificationView);
        builder.setContentIntent(pendingIntent);
        // Tapping opens the navigation intent and dismisses the notification.
        builder.setAutoCancel(true);
        NotificationUtils.showNotification(notificationItem.notificationId, builder.build());
    }


}
