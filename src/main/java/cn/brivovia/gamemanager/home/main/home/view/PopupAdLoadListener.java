/*
 * Image-load callback that decides whether the popup ad appears. On success it shows the popup,
 * sends the close_upgrade_window notification, wires the image and action-button clicks, stores
 * the show day, and records show and optional recsys statistics. On failure it hides the popup,
 * clears the animated image URL and logs the failure.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.storage.prefs.PrefsStorage;

public final class PopupAdLoadListener implements ImageLoaderBase.ImageLoadingListener {
  final IndexPopupShowBoardView popupView;
  final Adm adm;
  /**
   * Saved under last_show_day only once the image has loaded, so a failed load leaves the stored
   * day unchanged.
   */
  final String showDay;

  public PopupAdLoadListener(IndexPopupShowBoardView paramIndexPopupShowBoardView, Adm paramAdm,
      String paramString) {
    this.popupView = paramIndexPopupShowBoardView;
    this.adm = paramAdm;
    this.showDay = paramString;
  }

  public final void onLoadingCancelled(String paramString, View paramView) {
  }

  public final void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
    StatLogger.log("adshow success");
    this.popupView.setVisibility(View.VISIBLE);
    GenericFramework.getInstance().getEnvironment().sendNotification("close_upgrade_window");
    // Click handlers for the image and action button are attached from here, once the image is
    // ready, using the same Adm this listener holds.
    IndexPopupShowBoardView.setImageClick(this.popupView, this.adm);
    IndexPopupShowBoardView.setActionButtonClick(this.popupView, this.adm);
    // init runs before getInstance so the preferences store is ready before the day is written.
    PrefsStorage.init();
    PrefsStorage.getInstance().putString("last_show_day", this.showDay);
    StatManager.getInstance().recordFields("ad_show", "sy_tcgg",
        String.valueOf(this.adm.gameId), "",
        String.valueOf(this.adm.admId), String.valueOf(this.adm.adpId));
    StatManager.getInstance().recordWithSub("block_show", "sy_tcgg",
        String.valueOf(this.adm.gameId));
    if (!TextUtils.isEmpty(this.adm.recId)) {
      StatManager.getInstance().recordArgs("recsys_show", this.adm.recId);
    }
  }

  public final void onLoadingFailed(String paramString, View paramView) {
    this.popupView.setVisibility(View.GONE);
    this.popupView.animatedImage.setImageURL(null);
    StatLogger.log("adshow fail");
  }

  public final void onLoadingStarted(String paramString, View paramView) {
  }
}
