/*
 * Decides whether to post a notification inviting the logged-in user to collect coins, and builds
 * it. onMessage either turns an alarm event on or off from the user's setting, or runs
 * checkAndNotify at once. checkAndNotify passes only in the 20:00 hour, for a logged-in user with
 * the setting on who has neither checked in nor been notified today. It then runs
 * CoinConfigRequestTask, whose callback calls showCoinNotification. showCoinNotification stores
 * the time it posts, which lets later checks on the same day stop.
 */
package cn.brivovia.gamemanager.home.usercenter;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.module.alarm.BrivoViaAlarmController;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.NotificationUtil;
import cn.brivovia.library.util.UiUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import elritia.wk.R;

@RegisterMessages(messages = {"msg_update_coin_notification", "msg_check_coin_notification_immediately"})
public class CoinNotificationController extends BaseController {
    // The same id is used to post and to cancel, so a new post replaces the old one.
    static final int NOTIFICATION_ID = CoinNotificationController.class.hashCode();

    static void showCoinNotification(CoinNotificationController controller, String coinCenterUrl) {
        AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();
        RemoteViews remoteViews = new RemoteViews(application.getPackageName(), R.layout.custom_push_notification);
        int titleTextColor = UiUtils.getTitleTextColor();
        // Only when the reported title colour is set and dark are the two text views given fixed
        // resource colours; otherwise the layout keeps its own.
        if (titleTextColor != 0 && UiUtils.isDarkColor(titleTextColor)) {
            remoteViews.setTextColor(R.id.tvNotifTitle, application.getResources().getColor(R.color.color_333333));
            remoteViews.setTextColor(R.id.tvNotifText, application.getResources().getColor(R.color.color_999999));
        }
        remoteViews.setTextViewText(R.id.tvNotifTitle, BrivoViaClientApplication.getUpgradedApplication().getString(R.string.notification_get_coins_title_default));
        remoteViews.setTextViewText(R.id.tvNotifText, application.getString(R.string.notification_get_coins_content));
        remoteViews.setTextViewText(R.id.btnAction, application.getString(R.string.user_center_get_immediate));
        remoteViews.setImageViewResource(R.id.ivAppIcon, R.drawable.notificationbar_icon_getcoin);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(application);
        builder.setSmallIcon(NotificationUtil.getSmallIconRes());
        builder.setContent(remoteViews);
        Intent intent = new Intent(application, MainActivity.class);
        intent.setAction("android.intent.action.MAIN");
        intent.addFlags(335544320);
        intent.putExtra("bundle_key_from_main_activity", true);
        intent.putExtra("request", "url_jump_intent");
        // Both null and empty URLs, as from a disabled config or a failed request, fall back to
        // the default page.
        if (TextUtils.isEmpty(coinCenterUrl)) {
            intent.putExtra("url_jump_url", "http://web.gamecenter.example/share?pageType=mygame");
        } else {
            try {
                // The URL is encoded so its own query characters stay inside the target parameter:
                // a?b=1&c=2 becomes a%3Fb%3D1%26c%3D2.
                intent.putExtra("url_jump_url", "http://web.gamecenter.example/share?pageType=browser&target=" + URLEncoder.encode(coinCenterUrl, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                StatLogger.warn(e.toString());
                intent.putExtra("url_jump_url", "http://web.gamecenter.example/share?pageType=mygame");
            }
        }
        builder.setContentIntent(PendingIntent.getActivity(application, 1000, intent, 134217728));
        builder.setAutoCancel(true);
        Notification notification = builder.build();
        // The custom view is also set directly on the built Notification, besides the builder's
        // setContent.
        notification.contentView = remoteViews;
        NotificationUtil.notify(NOTIFICATION_ID, notification);
        String key = "coin_notify_" + AccountManagerProvider.getInstance().getUcid();
        // checkAndNotify reads this per-account timestamp under coin_notify_ and sends no request
        // on a day that already had a post.
        AppVersionStep.getInstance().getStorage().putLong(key, System.currentTimeMillis());
    }

    @Override
    public final void onMessage(String message, Bundle bundle, IResultListener listener) {
        boolean enabled;
        if ("msg_update_coin_notification".equals(message)) {
            // A value in the bundle, under the key without the ucid suffix, overrides the stored
            // per-account setting; with neither, the feature counts as on.
            if (bundle == null || !bundle.containsKey("prefs_get_coins_notification_")) {
                int ucid = AccountManagerProvider.getInstance().getUcid();
                enabled = AppVersionStep.getInstance().getStorage().getBoolean("prefs_get_coins_notification_" + ucid, true);
            } else {
                enabled = bundle.getBoolean("prefs_get_coins_notification_", true);
            }
            if (enabled) {
                // Registering ties alarm event 1012 to a CoinAlarmCallback for this controller;
                // turning the setting off unregisters the same event.
                BrivoViaAlarmController.registerAlarmEvent(1012, new CoinAlarmCallback(this));
            } else {
                BrivoViaAlarmController.unregisterAlarmEvent(1012);
            }
        } else if ("msg_check_coin_notification_immediately".equals(message)) {
            checkAndNotify();
        }
    }

    // synchronized, so checks on the same controller run one at a time.
    final synchronized void checkAndNotify() {
        Calendar now = Calendar.getInstance();
        // Calendar field 11 is HOUR_OF_DAY and 12 is MINUTE, so the test below can pass only from
        // 20:00 to 20:59.
        int hour = now.get(11);
        // Worked draw: at minute 10 the bound is 30, so nextInt gives 0 to 29 and the check passes
        // 11 times in 30. At minute 0 the bound is 2, so it passes half the time. From minute 54
        // it always passes.
        int minute = now.get(12);
        // Only during the 20:00 hour; before minute 54 a random draw spreads the checks out
        if (hour >= 20 && hour < 21 && (minute >= 54 || minute >= new Random().nextInt(minute <= 0 ? 2 : minute * 3))) {
            KeyValueStore storage = AppVersionStep.getInstance().getStorage();
            // Nothing happens for a logged-out user, not even a cancel.
            if (AccountManagerProvider.getInstance().isLogin()) {
                int ucid = AccountManagerProvider.getInstance().getUcid();
                // With the setting off, any posted coin notification is cancelled instead.
                if (storage.getBoolean("prefs_get_coins_notification_" + ucid, true)) {
                    Date date = new Date(storage.getLong("prefs_key_check_in_" + ucid, 0L));
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Fields 1 and 6 are YEAR and DAY_OF_YEAR, so this asks whether the last
                    // check-in fell on another day. A missing value reads as 0, which is never
                    // today.
                    if (now.get(1) != calendar.get(1) || now.get(6) != calendar.get(6)) {
                        date = new Date(storage.getLong("coin_notify_" + ucid, 0L));
                        calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // The same test is applied to the last notification time, so a day that
                        // already had a post sends no request.
                        if (now.get(1) != calendar.get(1) || now.get(6) != calendar.get(6)) {
                            // The request task runs through DensityUtil.execute; the notification
                            // itself is posted later, from the request callback.
                            DensityUtil.execute(3, new CoinConfigRequestTask(this));
                        }
                    }
                } else {
                    NotificationUtil.cancel(NOTIFICATION_ID);
                }
            }
        }
    }
}
