/*
 * Turns the result of loading a push message's image into a system notification. If the load fails
 * or yields no bitmap, the message is shown as a plain notification through
 * PushNotificationHelper. If a bitmap arrives, it becomes part of a custom RemoteViews layout, and
 * the message type picks that layout. The start and cancel callbacks do nothing, so a cancelled
 * load shows no notification at all.
 */
package cn.brivovia.modules.message;

import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.modules.forum.util.ForumHelper;

import elritia.wk.R;

/**
 * 推送图片加载回调
 */
final class PushImageLoadListener implements ImageLoaderBase.ImageLoadingListener {

    /**
     * The pushed message whose title, content, type and intents feed every notification built
     * here. It is set once at construction.
     */
    final MessageItem message;

    PushImageLoadListener(MessageItem message) {
        this.message = message;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public final void onLoadingFailed(String imageUri, View view) {
        //网络图片加载失败，显示一个最普通的推送
        PushNotificationHelper.showPlainNotification(message);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap is handled like a failed load and takes the plain-notification branch at
        // the end.
        if (loadedImage != null) {
            // The helper's result replaces the image only when it is non-null, so a null return
            // keeps the original bitmap instead of losing the picture.
            Bitmap b = PushNotificationHelper.processBitmap(loadedImage);
            if (b != null) {
                loadedImage = b;
            }
            // Types 2 and 4 share a layout that shows the title, the message text and the image.
            // Type 3 uses a layout with the title and image only. Any other type goes through both
            // branches without showing anything.
            if (this.message.type == 2 || this.message.type == 4) {
                try {
                    AfuBaseApplication application = BrivoViaClientApplication.getInstance();
                    // The ticker gets the title as plain text, while the content title and text
                    // keep their HTML markup through Html.fromHtml. setDefaults(-1) turns on every
                    // default alert, priority 2 is the highest NotificationCompat level, and
                    // auto-cancel removes the notification once it is tapped.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(application)
                            .setContentIntent(PushNotificationHelper.createContentIntent(application, this.message))
                            .setDeleteIntent(PushNotificationHelper.createDeleteIntent(application, this.message))
                            .setSmallIcon(PushNotificationHelper.getSmallIcon())
                            .setTicker(ForumHelper.toPlainText(this.message.title))
                            .setContentTitle(Html.fromHtml(this.message.title))
                            .setContentText(Html.fromHtml(this.message.content))
                            .setDefaults(-1)
                            .setPriority(2)
                            .setAutoCancel(true);
                    RemoteViews remoteViews = new RemoteViews(application.getPackageName(), R.layout.pushmsg_notify_style2);
                    // The three shared style calls run before any message-specific text or image
                    // is set on the layout.
                    PushNotificationHelper.applyBaseStyle(remoteViews);
                    PushNotificationHelper.applyActionStyle(remoteViews);
                    PushNotificationHelper.applyFooterStyle(remoteViews);
                    remoteViews.setTextViewText(R.id.tv_notify_title, Html.fromHtml(
                            this.message.title));


                    remoteViews.setTextViewText(R.id.tv_notify_msg,
                            Html.fromHtml(this.message.content));


                    // This is the processed bitmap when processBitmap returned one, otherwise the
                    // original.
                    remoteViews.setImageViewBitmap(R.id.iv_notify_image, loadedImage);

                    // setContent replaces the builder's standard content area with this custom
                    // view.
                    builder.setContent(remoteViews);
                    PushNotificationHelper.showNotification(this.message, builder.build());
                } catch (Exception e) {
                    // the notification is simply not shown
                }

            } else if (this.message.type == 3) {
                try {
                    AfuBaseApplication application = BrivoViaClientApplication.getInstance();
                    // This is the same builder setup as in the type 2 and 4 branch. Only the
                    // layout and the missing message-text line differ.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(application)
                            .setContentIntent(PushNotificationHelper.createContentIntent(application, this.message))
                            .setDeleteIntent(PushNotificationHelper.createDeleteIntent(application, this.message))
                            .setSmallIcon(PushNotificationHelper.getSmallIcon())
                            .setTicker(ForumHelper.toPlainText(this.message.title))
                            .setContentTitle(Html.fromHtml(this.message.title))
                            .setContentText(Html.fromHtml(this.message.content))
                            .setDefaults(-1)
                            .setPriority(2)
                            .setAutoCancel(true);
                    // This layout gets no message text, so the content reaches the notification
                    // only through the builder's content text.
                    RemoteViews remoteViews = new RemoteViews(application.getPackageName(), R.layout.pushmsg_notify_style3);
                    PushNotificationHelper.applyBaseStyle(remoteViews);
                    PushNotificationHelper.applyActionStyle(remoteViews);
                    PushNotificationHelper.applyFooterStyle(remoteViews);
                    remoteViews.setTextViewText(R.id.tv_notify_title, Html.fromHtml(this.message.title));
                    remoteViews.setImageViewBitmap(R.id.iv_notify_image, loadedImage);
                    builder.setContent(remoteViews);
                    PushNotificationHelper.showNotification(this.message, builder.build());
                } catch (Exception e) {
                    // the notification is simply not shown
                }
            }
        } else {
            //网络图片加载失败，显示一个最普通的推送
            PushNotificationHelper.showPlainNotification(message);
        }

    }

    /**
     * A cancelled load does nothing, unlike a failed one, so the message is never shown.
     */
    @Override
    public final void onLoadingCancelled(String imageUri, View view) {

    }
}
