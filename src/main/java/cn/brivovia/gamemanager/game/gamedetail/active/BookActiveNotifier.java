/*
 * Turns a list of reservation-activity entries into system notifications, one per entry, each
 * opening that entry's URL when tapped. A lazily created singleton keeps a counter, so each
 * notification posted through it gets a new id, and that id doubles as the PendingIntent request
 * code. Each entry is wrapped in a NotificationRecord, turned into a jump intent, drawn into a
 * custom RemoteViews layout and posted through NotificationUtil.
 */
package cn.brivovia.gamemanager.game.gamedetail.active;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.widget.RemoteViews;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.notify.NotificationHelper;
import cn.brivovia.gamemanager.notify.NotificationRecord;
import cn.brivovia.library.util.NotificationUtil;

import java.util.ArrayList;

import elritia.wk.R;

/**
 * 预约活动的通知
 */
public final class BookActiveNotifier {

    /** 回调接口 */
    public interface ActiveListener {
        /**
         * Receives the parsed activity, or null when the request failed, as
         * BookActiveRequestListener passes on failure.
         */
        public void onActiveReceived(ActiveInfo activeInfo);
    }

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BookActiveNotifier instance;

    /**
     * Offset added to 1008670 for each posted notification and never reset. For example, a first
     * call with two entries yields ids 1008670 and 1008671, and the next call starts at 1008672.
     */
    private int nextNotificationId = 0;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized BookActiveNotifier getInstance() {
        if (null == instance) {
            instance = new BookActiveNotifier();
        }
        return instance;
    }

    public final void showNotifications(ArrayList<BookActiveInfo> bookActiveInfoList) {
        // A null or empty list posts nothing.
        if (bookActiveInfoList == null || bookActiveInfoList.size() == 0) {
            return;
        }

        for (int i = 0; i < bookActiveInfoList.size(); i++) {
            BookActiveInfo bookActiveInfo = bookActiveInfoList.get(i);
            // Title and content come from the entry; the other constructor arguments are fixed
            // zeros and empty strings.
            NotificationRecord record = new NotificationRecord(
                    1008660,
                    0,
                    bookActiveInfo.title,
                    bookActiveInfo.content,
                    0L, "", 0, 0L, 0L,
                    "", "", "");

            // A distinct id keeps each notification from replacing an earlier one.
            record.notificationId = 1008670 + nextNotificationId++;
            record.url = bookActiveInfo.url;

            AfuBaseApplication context = BrivoViaClientApplication.getUpgradedApplication();
            // The jump type and flag come from the record as built above; the URL is also added as
            // "destUrl" for the target screen.
            Intent intent = NotificationHelper.createJumpIntent(context, record.jumpType, record.url, record.jumpFlag);
            intent.putExtra("request", "request_jump_to_fragment");
            intent.putExtra("destUrl", record.url);
            // Using the notification id as the request code keeps PendingIntents for different
            // entries apart, so they don't share one intent's extras.
            PendingIntent pdIntent = PendingIntent.getActivity(context, record.notificationId, intent, 0);

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_push_notification);
            // Html.fromHtml renders any markup in the title and content as styled text.
            remoteViews.setTextViewText(R.id.tvNotifTitle, Html.fromHtml(record.title));
            remoteViews.setTextViewText(R.id.tvNotifText, Html.fromHtml(record.content));

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setSmallIcon(NotificationUtil.getSmallIcon());
            mBuilder.setTicker(record.title);
            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setContent(remoteViews);
            mBuilder.setContentIntent(pdIntent);
            // Tapping the notification dismisses it.
            mBuilder.setAutoCancel(true);

            NotificationUtil.showNotification(record.notificationId, mBuilder.build());
        }
    }
}
