/*
 * Builds the Intents behind notifications and alarms, displays a notification from a
 * NotificationRecord, and removes notifications or scheduled game alarms. showNotification fills a
 * record from separate arguments and passes it to show. show wraps a jump Intent for MainActivity
 * in a PendingIntent and posts the result through the library NotificationHelper under the
 * record's notifyId. Cancelling alarms deletes records through the net-game DAO and reschedules
 * from the records that remain.
 */
package cn.brivovia.gamemanager.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.game.netgame.notification.NetGameNotificationDao;
import cn.brivovia.gamemanager.game.netgame.notification.NetGameNotificationHelper;
import cn.brivovia.gamemanager.system.receiver.NotificationsReceiver;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.status.GlobalContext;

/**
 * 通知中心与关注游戏通知的显示、取消，以及通知、闹钟用的 Intent
 */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    /**
     * 发给 NotificationsReceiver 的广播 Intent，由它转给 NotificationsPushService。
     * type 不同的 Intent 各自对应一个 PendingIntent。
     */
    public static Intent createReceiverIntent(Context context, String action, String type) {
        Intent intent = new Intent(context, NotificationsReceiver.class);
        intent.setAction(action);
        intent.setType(type);
        return intent;
    }

    /**
     * 点击通知时进入 MainActivity 的 Intent，由 PullUpController 的 notifictions_jump_to_page 处理
     */
    public static Intent createJumpIntent(Context context, int jumpType, String targetLocation, String params) {
        // show starts this Intent from the application context through a PendingIntent, and
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
        // context.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("request", "notifictions_jump_to_page");
        intent.putExtra("notifications_type", jumpType);
        intent.putExtra("notifications_targert_location", targetLocation);
        // A null or empty params leaves the extra out rather than storing it.
        if (!TextUtils.isEmpty(params)) {
            intent.putExtra("params", params);
        }
        return intent;
    }

    /**
     * 同一游戏、类型、消息和用户得到同一个 id
     */
    public static int generateId(int gameId, int typeId, int msgId, int ucId) {
        // Example: gameId 1, typeId 2, msgId 3, ucId 4 gives 17, 528, 16370, 507473, then
        // 15731667. Large inputs wrap around int silently, and different inputs can meet. For
        // instance, typeId 1 with msgId 0 and typeId 0 with msgId 31 both add 961 when the other
        // arguments are equal.
        int id = 17;
        id = 31 * id + gameId;
        id = 31 * id + typeId;
        id = 31 * id + msgId;
        id = 31 * id + ucId;
        return id;
    }

    public static void show(NotificationRecord record) {
        Context context = GlobalContext.getInstance().getApplication();
        // An empty or null targetLocation falls back to url. The jump type passed on is
        // record.typeId, and jumpFlag travels as the params extra.
        String target = !TextUtils.isEmpty(record.targetLocation) ? record.targetLocation : record.url;
        Intent intent = createJumpIntent(context, record.typeId, target, record.jumpFlag);
        intent.putExtra("notifications_id", record.msgId);
        // notifyId is both the PendingIntent request code and the notification id. A second record
        // with the same notifyId therefore replaces the first notification and, through
        // FLAG_UPDATE_CURRENT, its Intent extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, record.notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Only a null summary falls back to content. Title and text are parsed as HTML with null
        // turned into an empty string, while the ticker gets the raw title.
        String text = record.summary != null ? record.summary : record.content;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(cn.brivovia.library.util.NotificationHelper.getSmallIconResId());
        builder.setContentTitle(record.title == null ? "" : Html.fromHtml(record.title));
        builder.setContentText(text == null ? "" : Html.fromHtml(text));
        builder.setTicker(record.title);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        Notification notification = builder.build();
        StatLogger.debug("Notify#show " + record);
        cn.brivovia.library.util.NotificationHelper.notifySafely(record.notifyId, notification);
    }

    /**
     * 推送消息的通知：按参数填好记录后显示（见 show）。style 为消息来源的种类（3：关注游戏的推送）。
     */
    public static void showNotification(int style, String iconUrl, String title, String content, int notifyTag,
                                        int notifyId, int typeId, long msgId, int gameId, String action,
                                        int jumpType, String extra, String jumpFlag) {
        NotificationRecord record = new NotificationRecord();
        record.iconUrl = iconUrl;
        record.title = title;
        record.content = content;
        record.notificationId = notifyTag;
        record.notifyId = notifyId;
        record.typeId = typeId;
        record.typeKey = String.valueOf(typeId);
        // The long msgId is narrowed to int, which keeps only its low 32 bits.
        record.msgId = (int) msgId;
        record.gameId = gameId;
        record.targetLocation = action;
        record.jumpType = jumpType;
        record.jumpExtra = extra;
        record.jumpFlag = jumpFlag;
        StatLogger.debug("Notify#showNotification style=" + style + " id=" + notifyId);
        show(record);
    }

    public static void cancelNotification(Context context, int id) {
        cn.brivovia.library.util.NotificationHelper.cancelNotification(id);
    }

    /**
     * 删除该游戏该类型的闹钟记录，再按余下的记录重排闹钟
     */
    public static void cancelNetGameAlarms(Context context, int gameId, int alarmType) {
        NetGameNotificationDao dao = NetGameNotificationHelper.getDao();
        // Deleting before rescheduling keeps the removed game's alarms out of the new schedule.
        dao.deleteByGameAndType(gameId, alarmType);
        NetGameNotificationHelper.scheduleAlarms(context, dao);
    }

    public static void cancelGameNotification(Context context, int gameId, int alarmType) {
        // Same effect as cancelNetGameAlarms; it removes no displayed notification.
        cancelNetGameAlarms(context, gameId, alarmType);
    }
}
