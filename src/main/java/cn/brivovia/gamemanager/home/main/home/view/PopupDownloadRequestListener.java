/*
 * Completes the popup ad's download path. When the game-detail request sent by
 * PopupAdClickListener finishes, it wraps the returned Game and starts its download through
 * DownloadHelper with source sy_tcgg. It also records a recsys_down event when the ad has a recId
 * and shows a toast of the game name followed by '开始下载'. Request errors are ignored, so a failed
 * fetch produces no toast or download.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gameinfo.model.request.GameDetailParams;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.cpb.CpbHandler;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadInterceptor;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DensityUtil;

final class PopupDownloadRequestListener implements RequestManager.b {

  final PopupAdClickListener owner;

  PopupDownloadRequestListener(PopupAdClickListener param) {
    this.owner = param;
  }

  public final void onRequestError(Request paramRequest, Bundle paramBundle, int paramInt1,
      int paramInt2, String paramString) {
  }

  public final void onRequestFinished(Request paramRequest, Bundle paramBundle) {
    // The Game is read from the response bundle under GameDetailParams.KEY_GAME, and its wrapper
    // is what DownloadHelper receives.
    DownLoadItemDataWrapper localDownLoadItemDataWrapper = DownLoadItemDataWrapper.wrapper(
        (Game) paramBundle.getParcelable(GameDetailParams.KEY_GAME));
    DownloadHelper.startDownloadWithOptions(localDownLoadItemDataWrapper, "sy_tcgg", true, true,
        new DownLoadInterceptor() {

          public final void forceStartDownload(DownLoadItemDataWrapper paramAnonymousDownLoadItemDataWrapper) {
          }

          public final void onPermitDownload(DownLoadItemDataWrapper paramAnonymousDownLoadItemDataWrapper) {
          }

          // Only this interceptor callback acts: a non-null wrapper is handed to
          // CpbHandler.kickStart. forceStartDownload and onPermitDownload are empty.
          public final void performDownload(DownLoadItemDataWrapper paramAnonymousDownLoadItemDataWrapper) {
            if (paramAnonymousDownLoadItemDataWrapper != null) {
              CpbHandler.getInstance().kickStart(paramAnonymousDownLoadItemDataWrapper);
            }
          }
        });
    if (!TextUtils.isEmpty(this.owner.adm.recId)) {
      StatManager.getInstance().recordArgs("recsys_down", this.owner.adm.recId);
    }
    // The toast text uses the ad's gameName, not the name of the fetched Game.
    DensityUtil.showToast(this.owner.adm.gameName + "开始下载");
  }
}
