/*
 * Builds and posts system notifications for push messages and records whether they were shown.
 * showNotification assembles a notification whose tap opens MainActivity and whose dismissal
 * broadcasts to BoxMsgNotificationBroadcastReceiver. Both PendingIntents and the notification id
 * use the message id's hash code. notifyAndTrack posts the notification and logs display stats
 * unless the post-notification app op is disallowed. The remaining helpers pick icons and colours
 * by SDK level for RemoteViews layouts and round a bitmap's corners.
 */
package cn.brivovia.modules.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.widget.RemoteViews;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppOpsChecker;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.modules.forum.util.ForumHelper;

import elritia.wk.R;

public final class PushNotificationHelper {
    /**
     * Any exception while building or posting is swallowed, so such a message gets no notification
     * and no display stat.
     */
    static void showNotification(MessageItem item) {
        try {
            AfuBaseApplication app = BrivoViaClientApplication.getUpgradedApplication();

            // PendingIntent
            PendingIntent contentIntent = buildContentIntent(app, item);
            // The title is stripped of tags for the ticker but rendered as HTML for the title and
            // text, and setDefaults(-1) turns on all default sound, vibration and light.
            PendingIntent deleteIntent = buildDeleteIntent(app, item);

            // build
            NotificationCompat.Builder builder = new NotificationCompat.Builder(app)
                    .setContentIntent(contentIntent)
                    .setDeleteIntent(deleteIntent)
                    .setSmallIcon(getSmallIconRes())
                .setColor(Color.parseColor("#ff7000"))
                .setLargeIcon(BitmapFactory.decodeResource(app.getResources(), R.drawable.notification_logo_icon))
                .setTicker(ForumHelper.stripHtmlTags(item.title)).setContentTitle(Html.fromHtml(item.title))
                .setContentText(Html.fromHtml(item.summary))
                .setDefaults(-1).setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true);
            // notify
            notifyAndTrack(item, builder.build());
        } catch (Exception e) {
            // ignore
        }
    }

    static boolean notifyAndTrack(MessageItem item, Notification notification) {
        // Posting under the id's hash replaces any earlier notification with the same hash,
        // including one for a different id whose hash collides.
        NotificationManager nm = (NotificationManager) BrivoViaClientApplication.getUpgradedApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // 发出通知
        nm.notify(item.id.hashCode(), notification);

        // 状态跟踪
        boolean shouldTrackShowed = true;
        // When the app ops service exists and the op is disallowed, the notification is treated as
        // not shown: only pushmsg_appops is logged, not the display stats.
        Object appOpsService = BrivoViaClientApplication.getUpgradedApplication().getSystemService(Context.APP_OPS_SERVICE);
        if (appOpsService != null) {
            boolean isAllowed = AppOpsChecker.checkOpAllowed(BrivoViaClientApplication.getUpgradedApplication(), "OP_POST_NOTIFICATION");
            if (!isAllowed) {
                shouldTrackShowed = false;
                StatManager.getInstance().recordWithSub("pushmsg_appops", item.id, String.valueOf(item.type));
            }
        }

        // The display stats use the current time as the receive time and item.time as the send
        // time.
        if (shouldTrackShowed) {
            MessageStat.trackPushReceived("msg_display", "tzl",
                    String.valueOf(item.type), item.id, System.currentTimeMillis(), item.time);
            StatManager.getInstance().recordWithSub("pushmsg_show", item.id, String.valueOf(item.type));
        }
        // Returns false only when the app op check reports the op as disallowed.
        return shouldTrackShowed;
    }

    /**
     * The extras tell MainActivity to jump to item.jumpUrl and carry the message type, id, time
     * and channel 1 for its stats; SINGLE_TOP reuses the activity if it is already on top.
     */
    static PendingIntent buildContentIntent(Context context, MessageItem item) {
        //notification content click
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("request", "notifictions_jump_to_page");
        intent.putExtra("bundle_key_from_main_activity", true);
        intent.putExtra("notifications_targert_location", item.jumpUrl);
        intent.putExtra("notifications_type", 6);

        /**
         * 推送id
         */
        intent.putExtra("notifications_id", item.id.hashCode());
        intent.putExtra("bx_msg_type", item.type);
        intent.putExtra("bx_msg_id", item.id);
        intent.putExtra("bx_msg_time", item.time);
        intent.putExtra("bx_msg_channel", 1);

        // The id hash as request code gives each message its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same code.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                item.id.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return contentIntent;
    }

    static PendingIntent buildDeleteIntent(Context context, MessageItem item) {
        //notification close click
        Intent buttonIntent = new Intent(context, BoxMsgNotificationBroadcastReceiver.class);
        buttonIntent.setAction("cn.brivovia.modules.message.BoxMsgNotificationBroadcastReceiver.cancel_by_user");
        buttonIntent.putExtra("type", item.type);
        buttonIntent.putExtra("id", item.id);
        // This uses the same request code as the content intent without clashing, because one is
        // an activity PendingIntent and the other a broadcast.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context,
                item.id.hashCode(),
                buttonIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return deleteIntent;
    }

    static int getSmallIconRes() {
        int smallIcon;
        // Only SDK levels strictly above 21 get the transparent launcher icon; level 21 and below
        // use notification_icon.
        if (Build.VERSION.SDK_INT > 21) {
            smallIcon = R.drawable.ic_launcher_transparen;
        } else {
            smallIcon = R.drawable.notification_icon;
        }
        return smallIcon;
    }

    /**
     * Sets the lay_root background to notify_bg from Lollipop on and to notify_old_bg before it;
     * any exception is ignored.
     */
    static void setNotifyBackground(RemoteViews remoteView) {
        try {
            int bgRes = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bgRes = R.color.notify_bg;
            } else {
                bgRes = R.color.notify_old_bg;
            }
            remoteView.setInt(R.id.lay_root, "setBackgroundResource", bgRes);
        } catch (Exception e) {
        }
    }

    /**
     * Picks the title text colour for tv_notify_title by SDK level, Lollipop and later against
     * earlier; errors are ignored.
     */
    static void setTitleColor(RemoteViews remoteView) {
        try {
            int color = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                color = BrivoViaClientApplication.getUpgradedApplication().getResources().getColor(R.color.notify_push_title);
            } else {
                color = BrivoViaClientApplication.getUpgradedApplication().getResources()
                        .getColor(R.color.notify_old_push_title);
            }
            remoteView.setTextColor(R.id.tv_notify_title, color);
        } catch (Exception e) {
        }

    }

    /**
     * Same choice as setTitleColor, applied to the message text view with the push message
     * colours.
     */
    static void setMsgColor(RemoteViews remoteView) {
        try {
            int color = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                color = BrivoViaClientApplication.getUpgradedApplication().getResources().getColor(R.color.notify_push_msg);
            } else {
                color = BrivoViaClientApplication.getUpgradedApplication().getResources().getColor(R.color.notify_old_push_msg);
            }
            remoteView.setTextColor(R.id.tv_notify_msg, color);
        } catch (Exception e) {
        }

    }

    /**
     * Draws the bitmap through a clamped shader as a rounded rectangle with a 5dp corner radius
     * into a new ARGB_8888 bitmap of the same size. Returns null if any step throws, including on
     * a null input.
     */
    static Bitmap roundCorners(Bitmap bitmap) {
        Bitmap output = null;
        try {
            float roundPx = KeyboardUtil.dipToPx(BrivoViaClientApplication.getUpgradedApplication(), 5.0F);

            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            final RectF rect = new RectF(0, 0, output.getWidth(), output.getHeight());

            canvas.drawRoundRect(rect, roundPx, roundPx, paint);

        } catch (Throwable e) {
            output = null;
        }
        return output;
    }
}
