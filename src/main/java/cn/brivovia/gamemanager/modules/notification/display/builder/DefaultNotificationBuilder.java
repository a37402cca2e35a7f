/*
 * Builds a notification whose content is a custom RemoteViews layout showing the item's HTML title
 * and content, tinted with colors from NotificationColors. build starts an image load for
 * item.imageUrl, and both outcomes call deliver. deliver creates the builder through createBuilder
 * and hands the built Notification to the callback. createBuilder sets the icon, ticker, time, the
 * content view from buildContentView, a tap intent and an optional delete intent. Subclasses reuse
 * deliver and createBuilder and override build or buildContentView.
 */
package cn.brivovia.gamemanager.modules.notification.display.builder;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.NotificationHelper;
import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.modules.notification.NotificationIntents;
import cn.brivovia.gamemanager.modules.notification.R;
import cn.brivovia.gamemanager.modules.notification.display.NotificationColors;
import cn.brivovia.gamemanager.modules.notification.model.NotificationItem;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.status.GlobalContext;

/**
 * 用来创建通知栏通知的工具类
 */
public class DefaultNotificationBuilder implements NotificationBuilder {

    @Override
    public void build(final NotificationItem item, final DataCallback<Notification> callback) {
        // If the image loads but is not a BitmapDrawable, the notification is built without a large icon.
        ImageLoader.loadImage(item.imageUrl, new cn.brivovia.library.imageload.ImageLoader.LoadCallback() {
            @Override
            public void onSuccess(String url, Drawable drawable) {
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    deliver(item, bitmap, callback);
                } else {
                    deliver(item, null, callback);
                }
            }

            @Override
            public void onFailure(String url, Exception e) {
                // A failed load still produces a notification, just without a bitmap.
                deliver(item, null, callback);
            }
        });
    }


    /**
     * Returns the builder unbuilt so deliver can call build() on it; the large icon is passed only
     * to buildContentView.
     */
    protected NotificationCompat.Builder createBuilder(Context context, NotificationItem item, Bitmap largeIcon) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(NotificationHelper.getNotificationIcon());
        // The ticker gets the title with HTML tags stripped, while the content view renders the
        // same title through Html.fromHtml.
        builder.setTicker(TextFormatter.stripHtmlTags(item.title));
        builder.setWhen(System.currentTimeMillis());

        // 利用RemoteViews定义Content View
        RemoteViews contentView = this.buildContentView(item, largeIcon);
        builder.setContent(contentView);

        builder.setContentIntent(buildContentIntent(context, item));

        PendingIntent cancelIntent = buildCancelIntent(context, item);
        if (cancelIntent != null) {
            builder.setDeleteIntent(cancelIntent); // 设置删除intent
        }
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);

        return builder;
    }

    protected void deliver(NotificationItem item, Bitmap largeIcon, DataCallback<Notification> callback) {
        Application context = GlobalContext.getInstance().getApplication();
        NotificationCompat.Builder builder = createBuilder(context, item, largeIcon);
        // The result reaches the caller only through the callback; build itself returns nothing.
        callback.onSuccess(builder.build());
    }

    /**
     * This default layout does not use the bitmap argument and sets only text: the colors first,
     * then the HTML-rendered title and content.
     */
    public RemoteViews buildContentView(NotificationItem item, Bitmap bitmap) {
        // create the remote views
        Context context = GlobalContext.getInstance().getApplication();
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.app_notification);
        // 使用动态颜色
        contentView.setTextColor(R.id.tvNotifTitle, NotificationColors.getTitleColor());
        contentView.setTextColor(R.id.tvNotifText, NotificationColors.getMsgColor());
        // add the text
        contentView.setTextViewText(R.id.tvNotifTitle, Html.fromHtml(item.title));
        contentView.setTextViewText(R.id.tvNotifText, Html.fromHtml(item.content));

        // When buttonText is null or empty, the button keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(item.buttonText)) {
            contentView.setTextViewText(R.id.btnAction, item.buttonText);
        }
        return contentView;
    }

    PendingIntent buildContentIntent(Context context, NotificationItem item) {

        Intent intent = NotificationIntents.buildNavIntentWithParams(item.jumpUrl, item.getStatMap());
        // item.notifyId is the request code, so items with different notifyId values get separate
        // PendingIntents; with flags 0, an existing matching PendingIntent is returned as it is.
        return PendingIntent.getActivity(context, item.notifyId,
                intent, 0);
    }

    PendingIntent buildCancelIntent(Context context, NotificationItem info) {

        // A delete intent is made only when there is at least one unread message and the cancel
        // tag is non-empty; otherwise null is returned and createBuilder sets no delete intent.
        if (info.unreadCount > 0 && !TextUtils.isEmpty(info.cancelTag)) {
            Intent intent = new Intent();
            intent.setAction(ActionConstants.ACTION_CANCEL_BY_USER);
            intent.putExtra("msg_stat_map", info.getStatMap());
            return PendingIntent.getBroadcast(context, 0, intent, 0);
        }
        return null;
    }

    public static final class ActionConstants {
        /**
         * The action joins this prefix with a suffix, giving
         * cn.brivovia.modules.message.BoxMsgNotificationBroadcastReceiver.cancel_by_user.
         */
        static final String PREFIX = "cn.brivovia.modules.message.BoxMsgNotificationBroadcastReceiver.";
        public static final String ACTION_CANCEL_BY_USER = PREFIX + "cancel_by_user";

        private ActionConstants() {
        }
    }
}
