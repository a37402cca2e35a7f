/*
 * Reports a "notification_show" event, keyed by the notification id, to the EventReporter held in
 * a process-wide volatile field that setReporter replaces; record only forwards to track.
 */
package cn.brivovia.library.app;

import android.app.Notification;
import android.content.Context;

import java.util.HashMap;

/**
 * Reports each notification the app posts ("notification_show", with its id and channel) to the
 * reporter that the application set; without a reporter nothing is sent.
 */
public final class NotificationTracker {

    private static final NotificationTracker INSTANCE = new NotificationTracker();

    private static volatile EventReporter reporter;

    public static NotificationTracker getInstance() {
        return INSTANCE;
    }

    public static void setReporter(EventReporter eventReporter) {
        reporter = eventReporter;
    }

    public void track(Context context, int notificationId, Notification notification) {
        // Read once into a local so that a setReporter call on another thread cannot clear it
        // between the null check and the report.
        EventReporter current = reporter;
        if (current == null || notification == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("notify_id", String.valueOf(notificationId));
        // getChannelId exists only from API 26; below that, or with no channel, the map gets no
        // channel entry.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && notification.getChannelId() != null) {
            params.put("channel", notification.getChannelId());
        }
        if (context != null) {
            params.put("pkg", context.getPackageName());
        }
        current.report("notification_show", String.valueOf(notificationId), params);
    }

    public void record(Context context, int notificationId, Notification notification) {
        track(context, notificationId, notification);
    }
}
