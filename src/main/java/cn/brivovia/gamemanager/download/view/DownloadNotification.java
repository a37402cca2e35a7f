/*
 * Builds and posts a custom-layout Android notification for a download, driven by one integer
 * state. The builder collects state, title, text, progress, id and timestamp. The private
 * constructor turns the state into fixed choices of icon, flags, ticker text and which progress,
 * indeterminate and network views are visible. getNotification fills a RemoteViews layout from
 * those choices, reading the title colour and network type at call time, and show() posts the
 * result.
 */
package cn.brivovia.gamemanager.download.view;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.NotificationUtil;
import cn.brivovia.library.util.UiUtils;

import elritia.wk.R;

public final class DownloadNotification {
    private int state;
    private String title = "";
    private String text = "";
    private int progress = 0;
    private int notificationId;
    private long when;
    private String tickerText = "";

    private int flags;
    private int stateIcon;
    private int progressBarVisibility;
    private int indeterminateVisibility;
    private int networkIconVisibility;

    private DownloadNotification(Builder builder) {
        // Builder fields are null when their setter was not called, so these copies replace the
        // empty-string defaults of title and text.
        this.state = builder.state;
        this.title = builder.title;
        this.text = builder.text;
        this.progress = builder.progress;
        this.notificationId = builder.notificationId;
        this.when = builder.timestamp;

        // states 64 and 128 show the progress bar
        this.progressBarVisibility = (this.state & 0xc0) != 0 ? View.VISIBLE : View.GONE;

        // Bit tests, unlike the switch below, also match combined values. For 64, 64&0x10 is 0 so
        // the indeterminate bar is gone, and 64&0x40 is 64 so the network icon shows; for 128 only
        // the progress bar shows.
        this.indeterminateVisibility = (this.state & 0x10) != 0 ? View.VISIBLE : View.GONE;
        this.networkIconVisibility = (this.state & 0x40) != 0 ? View.VISIBLE : View.GONE;

        // These are the defaults for states the switch leaves alone, such as 32: the user cannot
        // clear the notification, the ticker is title followed by text, and the download icon is
        // used.
        flags = Notification.FLAG_NO_CLEAR;
        tickerText = this.title + this.text;
        stateIcon = R.drawable.icon_notify_download;
        // The switch matches exact values, so any other value, including a combination such as 80
        // (64|16), falls to default and gets no state icon.
        switch (this.state) {
            case 1:
            case 2:
                stateIcon = R.drawable.icon_notify_install;
                break;
            case 4:
                flags = Notification.FLAG_AUTO_CANCEL;
                stateIcon = R.drawable.icon_notify_retry;
                break;
            case 32:
                break;
            case 64:
                tickerText = "";
                break;
            case 128:
                flags = Notification.FLAG_AUTO_CANCEL;
                stateIcon = R.drawable.icon_notify_pause;
                break;
            case 256:
                flags = Notification.FLAG_AUTO_CANCEL;
                stateIcon = R.drawable.icon_notify_retry;
                tickerText = "";
                break;
            case 512:
                stateIcon = R.drawable.icon_notify_install;
                break;
            default:
                stateIcon = 0;
                break;
        }
    }

    /**
     * Builds a fresh Notification on each call, so network type and title colour are read again
     * before it is posted under notificationId.
     */
    public void show() {
        Notification notify = getNotification();
        StatLogger.debug("Notification### Show Notification id:" + notificationId + " title：" + title);
        NotificationUtil.notify(notificationId, notify);
    }

    /**
     * The notification as show() posts it, e.g. for a service's startForeground.
     */
    public Notification getNotification() {
        // The ticker set here is replaced after build() by tickerText. Math.abs turns a negative
        // timestamp into its positive value.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(BrivoViaClientApplication.getUpgradedApplication())
                .setSmallIcon(NotificationUtil.getSmallIconRes())
                .setTicker(title)
                .setWhen(Math.abs(when));
        Context context = BrivoViaClientApplication.getUpgradedApplication();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        int titleColor = UiUtils.getTitleTextColor();
        boolean isDarkTitle = false;
        // A title colour of 0 skips the darkness test and keeps the layout's own text colours.
        // Only a dark title colour switches both text lines to the fixed colour resources.
        if (titleColor != 0) {
            isDarkTitle = UiUtils.isDarkColor(titleColor);
        }
        if (isDarkTitle) {
            views.setTextColor(R.id.tvNotifTitle, context.getResources().getColor(R.color.color_333333));
            views.setTextColor(R.id.tvNotifText1, context.getResources().getColor(R.color.color_999999));
        }
        views.setTextViewText(R.id.tvNotifTitle, title);
        views.setTextViewText(R.id.tvNotifText1, text);
        views.setImageViewResource(R.id.ivAppIcon, R.drawable.notification_logo_icon);
        // stateIcon is 0 for states outside the switch, which leaves the icon view untouched. When
        // the system property ro.build.version.emui is non-empty, the drawable is decoded and set
        // as a bitmap; otherwise it is set by resource id.
        if (stateIcon != 0) {
            String version = DensityUtil.getSystemProperty("ro.build.version.emui");
            boolean isHuawei = false;
            if (!TextUtils.isEmpty(version)) {
                isHuawei = true;
            }
            if (isHuawei) {
                views.setImageViewBitmap(R.id.ivStateIcon, BitmapFactory.decodeResource(context.getResources(), stateIcon));
            } else {
                views.setImageViewResource(R.id.ivStateIcon, stateIcon);
            }
        }
        views.setViewVisibility(R.id.progressBarWrapper, progressBarVisibility);
        // Progress is drawn on a scale of 0 to 100 and only for the exact states 64 and 128. A
        // combined state that still shows the bar keeps the layout's own progress.
        if (progressBarVisibility == View.VISIBLE && (this.state == 64 || this.state == 128)) {
            views.setProgressBar(R.id.progressBar, 100, progress, false);
        }
        views.setViewVisibility(R.id.indeterminateProgressBarWrapper, indeterminateVisibility);
        views.setViewVisibility(R.id.ivNetworkIcon, networkIconVisibility);
        // The network bit asks for the icon, but the icon is hidden again when no network is
        // available. Wi-Fi and other available networks get different drawables.
        if (networkIconVisibility == View.VISIBLE) {
            NetworkType type = NetworkStateMonitor.getNetworkType(BrivoViaClientApplication.getUpgradedApplication());
            if (type == NetworkType.WIFI) {
                views.setImageViewResource(R.id.ivNetworkIcon, R.drawable.icon_notify_wifi);
            } else if (type.isAvailable()) {
                views.setImageViewResource(R.id.ivNetworkIcon, R.drawable.icon_notify_nowifi);
            } else {
                views.setViewVisibility(R.id.ivNetworkIcon, View.GONE);
            }
        }

        Notification notify = builder.setContent(views)
                .setContentIntent(DensityUtil.getDefaultContentIntent())
                .setAutoCancel(false)
                .setOngoing(true)
                .build();
        // Assigning flags replaces every flag that build() set, including the ongoing flag from
        // setOngoing(true). Only FLAG_NO_CLEAR or FLAG_AUTO_CANCEL from the constructor remains.
        notify.flags = flags;
        notify.tickerText = tickerText;
        return notify;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A chainable holder whose alias setters delegate, so setType/setStyle, setContent/setText,
     * setNotificationId/setId/setNotifyId and setTimestamp/setWhen each pair writes one field.
     */
    public static final class Builder {
        public int state;
        public String title;
        public String text;
        public int progress;
        public int notificationId;
        public long timestamp;

        private Builder() {

        }

        public Builder setType(int state) {
            this.state = state;
            return this;
        }

        public Builder setStyle(int state) {
            return setType(state);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String text) {
            this.text = text;
            return this;
        }

        public Builder setText(String text) {
            return setContent(text);
        }

        public Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public Builder setNotificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public Builder setId(int notificationId) {
            return setNotificationId(notificationId);
        }

        public Builder setNotifyId(int notificationId) {
            return setNotificationId(notificationId);
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setWhen(long timestamp) {
            return setTimestamp(timestamp);
        }

        /**
         * Snapshots the current values, so later builder changes do not affect a notification
         * already built; build2 gives the same result.
         */
        public DownloadNotification build() {
            return new DownloadNotification(this);
        }

        public DownloadNotification build2() {
            return build();
        }
    }

}
