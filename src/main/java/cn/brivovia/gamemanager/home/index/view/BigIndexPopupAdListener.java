/*
 * Image-load callback that decides whether the popup ad appears. On success it logs show stats
 * that include the load duration, makes the popup visible, attaches the click handler, and stores
 * the show time and the ad id. On failure it hides the popup. The click handler reads this
 * object's fields, so the object carries the ad, the download data, the view, the stat label and
 * the start time.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class BigIndexPopupAdListener implements ImageLoaderBase.ImageLoadingListener {
    final Adm adm;
    final DownLoadItemDataWrapper downloadData;
    final BigIndexPopupView popupView;
    final String statLabel;
    /**
     * Expected to be a SystemClock.elapsedRealtime reading taken when the load began. For example,
     * a start of 5000 and completion at 5350 reports "350" as the load duration.
     */
    final long startTime;

    BigIndexPopupAdListener(BigIndexPopupView popupView, String statLabel, long startTime, Adm adm, DownLoadItemDataWrapper downloadData) {
        this.popupView = popupView;
        this.statLabel = statLabel;
        this.startTime = startTime;
        this.adm = adm;
        this.downloadData = downloadData;
    }

    @Override // cn.brivovia.library.imageloader.ImageLoaderBase.ImageLoadingListener
    public final void onLoadingCancelled(String str, View view) {
    }

    @Override // cn.brivovia.library.imageloader.ImageLoaderBase.ImageLoadingListener
    public final void onLoadingComplete(String str, View view, Bitmap bitmap) {
        StatLogger.log("Big ad show success");
        StatManager.getInstance().recordWithThree("block_show", "sy_dtp", statLabel, String.valueOf(SystemClock.elapsedRealtime() - startTime));
        StatManager.getInstance().recordFields("ad_show", "sy_dtp", statLabel, "", String.valueOf(adm.admId), String.valueOf(adm.adpId));
        // The click listener is attached only after a successful load, so a
        // failed popup cannot be clicked.
        popupView.setVisibility(View.VISIBLE);
        popupView.setOnClickListener(new BigIndexPopupAdClickListener(this));
        // Stores the wall-clock time of this show under prefs_key_last_show_big_ad_time.
        AppVersionStep.getInstance().getStorage().putLong("prefs_key_last_show_big_ad_time", System.currentTimeMillis());
        // Appends the ad id and a backtick separator to the stored list, so ids pile up in show
        // order, for example "" then "12`" then "12`34`". Nothing here trims the list.
        AppVersionStep.getInstance().getStorage().putString("prefs_key_big_ad_list", AppVersionStep.getInstance().getStorage().getString("prefs_key_big_ad_list", "") + String.valueOf(adm.admId) + "`");
    }

    @Override // cn.brivovia.library.imageloader.ImageLoaderBase.ImageLoadingListener
    public final void onLoadingFailed(String str, View view) {
        StatLogger.log("Big ad show fail");
        // Clearing the image URL stops the failed ad from staying attached to the
        // view.
        popupView.setVisibility(View.GONE);
        popupView.bgImage.setImageURL(null);
    }

    @Override // cn.brivovia.library.imageloader.ImageLoaderBase.ImageLoadingListener
    public final void onLoadingStarted(String str, View view) {
    }
}
