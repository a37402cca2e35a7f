/*
 * Holds the fields of one download notification and copies them into a RemoteViews built from the
 * custom_notification layout. The constructor decides once, from the system notification title
 * colour, whether fixed grey text colours are applied. Each fillRemoteViews call then writes the
 * title, text, icons and visibilities, picks the network icon from the connection type at that
 * moment, and sets the progress value only for some download states.
 */
package cn.brivovia.gamemanager.download;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.util.UiUtils;

import elritia.wk.R;

public final class DirCache {
    public PendingIntent contentIntent = null;
    private boolean useCustomColors = true;
    public String title = "", text = "";
    public int progress = 0;
    public int stateIconRes = R.drawable.tabbar_download;

    /**
     * VISIBLE/GONE
     */
    public int progressVisibility = View.GONE;
    public int indeterminateVisibility = View.GONE,
            speedVisibility = View.VISIBLE,
            networkIconVisibility = View.GONE,
            retryVisibility = View.GONE;

    /**
     * Only the values 64 and 128 make fillRemoteViews set the progress bar value.
     */
    public int downloadState = 1;

    private Context context;

    public DirCache(Context context) {
        this.context = context;

        // A title colour of 0 turns the custom colours off, as does any colour that isDarkColor
        // rejects.
        int titleTextColor = UiUtils.getTitleTextColor();
        // 根据系统通知标题颜色决定是否使用自定义文字颜色
        this.useCustomColors = (titleTextColor != 0 && UiUtils.isDarkColor(titleTextColor));
    }

    public final RemoteViews fillRemoteViews(RemoteViews rv) {
        // Title & Text & IconLight & IconDark
        if (rv == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // A fresh view is inflated when none is passed in or the release is older than
            // Honeycomb. Text colours are set only on a fresh view, so a reused view keeps its
            // earlier colours.
            rv = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
            if (useCustomColors) {
                rv.setTextColor(R.id.tvNotifTitle, context.getResources().getColor(R.color.color_333333));
                rv.setTextColor(R.id.tvNotifText1, context.getResources().getColor(R.color.color_999999));
            }
        }

        rv.setTextViewText(R.id.tvNotifTitle, title);
        rv.setTextViewText(R.id.tvNotifText1, text);
        rv.setImageViewResource(R.id.ivAppIcon, R.drawable.notification_logo_icon);
        rv.setImageViewBitmap(R.id.ivStateIcon, BitmapFactory.decodeResource(context.getResources(), stateIconRes));

        // progressBar
        rv.setViewVisibility(R.id.progressBarWrapper, progressVisibility);
        if (progressVisibility == View.VISIBLE) {
            // For other states the wrapper can still be shown, but the bar keeps its last value.
            // The maximum is 100, so progress 37 fills 37 of 100.
            if (downloadState == 64 || downloadState == 128) {
                rv.setProgressBar(R.id.progressBar, 100, progress, false);
            }
        }
        rv.setViewVisibility(R.id.ivNetworkIcon, networkIconVisibility);
        if (networkIconVisibility == View.VISIBLE) {
            NetworkType networkType = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication());
            if (networkType == NetworkType.WIFI) {
                rv.setImageViewResource(R.id.ivNetworkIcon, R.drawable.icon_notify_wifi);
            } else if (networkType.isMobileNetwork()) {
                rv.setImageViewResource(R.id.ivNetworkIcon, R.drawable.icon_notify_nowifi);
            } else {
                // With neither Wi-Fi nor a mobile network the icon is hidden, even though
                // networkIconVisibility asked for it.
                rv.setViewVisibility(R.id.ivNetworkIcon, View.GONE);
            }
        }
        rv.setViewVisibility(R.id.indeterminateProgressBarWrapper, indeterminateVisibility);
        return rv;
    }
}
