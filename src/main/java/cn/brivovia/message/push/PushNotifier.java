/*
 * Turns a BoxPushMessage into an Android system notification. A message with an image URL and a
 * picture style has its image loaded asynchronously and its corners rounded, then goes into a
 * custom RemoteViews layout; text is used otherwise or when the load yields no bitmap. Every
 * variant shares the same tap intent, dismiss broadcast and an id of msgId.hashCode(), so
 * reposting a message replaces its earlier notification. postNotification records and posts it,
 * then reports a show or drop statistic depending on whether notifications are allowed.
 */
package cn.brivovia.message.push;

import android.app.Application;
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
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.modules.notification.NotificationIntents;
import cn.brivovia.library.agoo.stat.AgooStatReporter;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.imageload.ImageLoader.LoadCallback;
import cn.brivovia.library.imageload.ImageLoader.LoadOptions;
import cn.brivovia.library.notification.NotificationBuilders;
import cn.brivovia.library.errorreport.ErrorReporter;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.app.NotificationTracker;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.AppOpsUtils;
import cn.brivovia.message.R;

public class PushNotifier {
    private static final String KEY_ID = "notifications_id";
    private static final String KEY_TYPE = "notifications_type";
    private static final String KEY_TARGET_LOCATION = "notifications_targert_location";

    // style
    public static final int STYLE_PLAIN = 1;// 纯文本
    /**
     * STYLE_ICON and STYLE_PICTURE_ALT both render with the style-2 layout (title, summary,
     * image); STYLE_PICTURE uses style 3. STYLE_PLAIN or any other value gives a text
     * notification.
     */
    public static final int STYLE_ICON = 2;
    public static final int STYLE_PICTURE = 3;
    public static final int STYLE_PICTURE_ALT = 4;

    public static void show(BoxPushMessage message) {
        if (message == null) {
            return;
        }

        // An image URL alone is not enough: the style must be 2, 3 or 4, and a null or empty URL
        // forces text for any style.
        boolean pictureNotification = !TextUtils.isEmpty(message.imageUrl) && (message.showStyle == STYLE_ICON || message.showStyle == STYLE_PICTURE || message.showStyle == STYLE_PICTURE_ALT);
        if (pictureNotification) {
            showImageNotification(message);
        } else {
            showTextNotification(message);
        }
    }

    private static void showImageNotification(final BoxPushMessage message) {
        Application application = GlobalContext.getInstance().getApplication();
        // The load target size comes from the size_64 and size_48 dimension resources, in pixels.
        int w = application.getResources().getDimensionPixelSize(R.dimen.size_64);
        int h = application.getResources().getDimensionPixelSize(R.dimen.size_48);
        // Display happens in the callback, so show returns before anything is posted; the thread
        // the callback runs on depends on ImageLoader.
        ImageLoader.loadImage(message.imageUrl, new LoadOptions()
                .setTargetSize(w, h)
                .setCallback(new LoadCallback() {
                    @Override
                    public void onFailure(String url, Exception e) {
                        showTextNotification(message);
                    }

                    @Override
                    public void onSuccess(String url, Drawable drawable) {
                        if (drawable == null) {
                            showTextNotification(message);
                            return;
                        }
                        // The drawable must be a BitmapDrawable for this cast to succeed.
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        if (bitmap != null) {
                            // roundCorners returns null on failure, and then the original square
                            // bitmap is used.
                            Bitmap roundBitmap = roundCorners(bitmap);
                            if (roundBitmap != null) {
                                bitmap = roundBitmap;
                            }
                            // show already limited styles to 2, 3 or 4, so each bitmap reaching
                            // here posts one of the two layouts.
                            if (message.showStyle == STYLE_ICON || message.showStyle == STYLE_PICTURE_ALT) {
                                showStyle2Notification(message, bitmap);
                            } else if (message.showStyle == STYLE_PICTURE) {
                                showStyle3Notification(message, bitmap);
                            }
                        } else {
                            showTextNotification(message);
                        }
                    }
                }));
    }

    /**
     * Builds the standard title/text notification with the bundled large logo. The title is
     * HTML-rendered for display but tag-stripped for the ticker. Exceptions are logged and
     * reported, not thrown, and then nothing is posted.
     */
    private static void showTextNotification(BoxPushMessage message) {
        try {
            Application application = GlobalContext.getInstance().getApplication();

            // setDefaults(-1) is DEFAULT_ALL (sound, vibration, lights) and setPriority(2) is
            // PRIORITY_MAX.
            NotificationCompat.Builder builder = NotificationBuilders.create()
                    .setContentIntent(buildContentIntent(application, message))
                    .setDeleteIntent(buildCancelIntent(application, message))
                    .setSmallIcon(getSmallIconRes())
                    .setColor(Color.parseColor(""))
                    .setLargeIcon(BitmapFactory.decodeResource(application.getResources(), R.drawable.notification_logo_icon))
                    .setTicker((CharSequence) TextFormatter.stripHtmlTags(message.title))
                    .setContentTitle(Html.fromHtml(message.title))
                    .setContentText(Html.fromHtml(message.summary))
                    .setDefaults(-1)
                    .setPriority(2)
                    .setAutoCancel(true);
            postNotification(message, builder.build());
        } catch (Exception e) {
            NgLog.error(e);
            ErrorReporter.reportAndroidError(e);
        }
    }

    /**
     * Uses the same builder as the text path, without the color and large icon, then sets the
     * style-2 layout as content. The layout gets its background and text colors by API level, the
     * HTML-rendered title and summary, and the rounded image.
     */
    private static void showStyle2Notification(BoxPushMessage message, Bitmap logo) {
        try {
            Application application = GlobalContext.getInstance().getApplication();

            NotificationCompat.Builder builder = NotificationBuilders.create()
                    .setContentIntent(buildContentIntent(application, message))
                    .setDeleteIntent(buildCancelIntent(application, message))
                    .setSmallIcon(getSmallIconRes())
                    .setTicker((CharSequence) TextFormatter.stripHtmlTags(message.title))
                    .setContentTitle(Html.fromHtml(message.title))
                    .setContentText(Html.fromHtml(message.summary))
                    .setDefaults(-1)
                    .setPriority(2)
                    .setAutoCancel(true);

            RemoteViews remoteViews = new RemoteViews(application.getPackageName(), R.layout.pushmsg_notify_style2);
            applyBackground(remoteViews);
            applyTitleColor(remoteViews);
            applyMsgColor(remoteViews);
            remoteViews.setTextViewText(R.id.tv_notify_title, Html.fromHtml(message.title));
            remoteViews.setTextViewText(R.id.tv_notify_msg, Html.fromHtml(message.summary));
            remoteViews.setImageViewBitmap(R.id.iv_notify_image, logo);

            // setContent replaces the standard collapsed view with the custom layout.
            builder.setContent(remoteViews);
            postNotification(message, builder.build());
        } catch (Exception e) {
            NgLog.error(e);
            ErrorReporter.reportAndroidError(e);
        }
    }

    /**
     * Like style 2, but the summary is set only on the builder through setContentText, not on the
     * custom view, which holds just the title and image.
     */
    private static void showStyle3Notification(BoxPushMessage message, Bitmap logo) {
        try {
            Application application = GlobalContext.getInstance().getApplication();

            NotificationCompat.Builder builder = NotificationBuilders.create()
                    .setContentIntent(buildContentIntent(application, message))
                    .setDeleteIntent(buildCancelIntent(application, message))
                    .setSmallIcon(getSmallIconRes())
                    .setTicker((CharSequence) TextFormatter.stripHtmlTags(message.title))
                    .setContentTitle(Html.fromHtml(message.title))
                    .setContentText(Html.fromHtml(message.summary))
                    .setDefaults(-1)
                    .setPriority(2)
                    .setAutoCancel(true);
            RemoteViews remoteViews = new RemoteViews(application.getPackageName(), R.layout.pushmsg_notify_style3);
            applyBackground(remoteViews);
            applyTitleColor(remoteViews);
            applyMsgColor(remoteViews);

            remoteViews.setTextViewText(R.id.tv_notify_title, Html.fromHtml(message.title));
            remoteViews.setImageViewBitmap(R.id.iv_notify_image, logo);

            builder.setContent(remoteViews);
            postNotification(message, builder.build());
        } catch (Exception e) {
            NgLog.error(e);
            ErrorReporter.reportAndroidError(e);
        }
    }

    /**
     * Records the notification with NotificationTracker and posts it before checking permission,
     * so the post is always attempted; the permission check only chooses between a show and a drop
     * statistic.
     */
    private static boolean postNotification(BoxPushMessage message, Notification notification) {

        NotificationManager notificationManager = (NotificationManager) GlobalContext.getInstance().getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationTracker.getInstance().record(GlobalContext.getInstance().getApplication(), notificationId(message), notification);
        notificationManager.notify(notificationId(message), notification);

        if (AppOpsUtils.isNotificationAllowed()) {
            AgooStatReporter.statShow(message.toStatMap());
            return true;
        } else {
            AgooStatReporter.statDrop(message.toStatMap(), "reason_no_permission");
            return false;
        }
    }

    /**
     * The tap intent navigates to targetLocation with the stat map as parameters, and uses the
     * notification id as request code, so each message gets its own PendingIntent.
     */
    private static PendingIntent buildContentIntent(Context context, BoxPushMessage message) {
        String targetLocation = message.targetLocation;
        return NotificationIntents.createPendingIntent(
                NotificationIntents.buildNavIntentWithParams(targetLocation, message.toStatMap()), notificationId(message));
    }

    /**
     * The dismiss broadcast carries the stat map. With FLAG_UPDATE_CURRENT and the per-message
     * request code, reposting the same message updates the extras of its existing PendingIntent
     * instead of creating another.
     */
    private static PendingIntent buildCancelIntent(Context context, BoxPushMessage message) {
        Intent intent = new Intent(context, BoxMsgNotificationBroadcastReceiver.class);
        intent.setAction("cn.brivovia.modules.message.BoxMsgNotificationBroadcastReceiver.cancel_by_user");
        intent.putExtra("msg_stat_map", message.toStatMap());
        return PendingIntent.getBroadcast(context, notificationId(message), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * msgId must be non-null. Distinct ids that share a hash map to the same notification and
     * replace each other.
     */
    private static int notificationId(BoxPushMessage message) {
       return message.msgId.hashCode();
    }

    /**
     * Uses a strict > LOLLIPOP: API 22 and up get the transparent icon, while API 21 and below get
     * notification_icon.
     */
    private static int getSmallIconRes() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_launcher_transparen : R.drawable.notification_icon;
    }

    /**
     * The color helpers switch at >= LOLLIPOP instead, so API 21 gets the new background and text
     * colors but the old small icon.
     */
    private static void applyBackground(final RemoteViews remoteViews) {
        if (remoteViews == null) {
            return;
        }
        try {
            int notify_bg = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.color.notify_bg : R.color.notify_old_bg;
            // setInt calls setBackgroundResource on the root view when the system inflates the
            // layout.
            remoteViews.setInt(R.id.lay_root, "setBackgroundResource", notify_bg);
        } catch (Exception e) {
            NgLog.error(e);
        }
    }

    private static void applyTitleColor(final RemoteViews remoteViews) {
        if (remoteViews == null) {
            return;
        }
        try {
            int notify_txt_color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.color.notify_push_title : R.color.notify_old_push_title;
            // The color is resolved in this process and passed to the view as a color value, not a
            // resource id.
            remoteViews.setTextColor(R.id.tv_notify_title, GlobalContext.getInstance().getApplication().getResources().getColor(notify_txt_color));
        } catch (Exception e) {
            NgLog.error(e);
        }
    }

    private static void applyMsgColor(final RemoteViews remoteViews) {
        if (remoteViews == null) {
            return;
        }
        try {
            int notify_txt_color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.color.notify_push_msg : R.color.notify_old_push_msg;
            remoteViews.setTextColor(R.id.tv_notify_msg, GlobalContext.getInstance().getApplication().getResources().getColor(notify_txt_color));
        } catch (Exception e) {
            NgLog.error(e);
        }
    }

    /**
     * Draws the bitmap as a 5dp-radius rounded rectangle into a new ARGB_8888 bitmap of the same
     * size, leaving the corners transparent. Any Throwable, OutOfMemoryError included, yields
     * null, so the caller keeps the original.
     */
    private static Bitmap roundCorners(Bitmap topLogo) {
        Bitmap output = null;
        try {
            float roundPx = BackgroundHelper.dpToPx(GlobalContext.getInstance().getApplication(), 5.0F);
            output = Bitmap.createBitmap(topLogo.getWidth(), topLogo.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            // The rectangle matches the source bounds exactly, so the shader maps pixels one to
            // one and CLAMP never actually stretches an edge.
            paint.setShader(new BitmapShader(topLogo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);

            RectF rectF = new RectF(0, 0, output.getWidth(), output.getHeight());
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        } catch (Throwable e) {
            NgLog.error(e);
            return null;
        }
        return output;
    }
}
