/*
 * Click handler for the home popup ad. It records click and optional recsys statistics, then
 * dispatches on the ad's p1 label. '下载' fetches game details and starts a download through
 * PopupDownloadRequestListener, and '专区' opens the game detail page. Anything else goes to
 * LinkHandler or, failing that, a browser.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.hybird.link.handler.LinkHandler;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;

final class PopupAdClickListener implements View.OnClickListener {
  final IndexPopupShowBoardView popupView;
  final Adm adm;

  PopupAdClickListener(IndexPopupShowBoardView paramIndexPopupShowBoardView, Adm paramAdm) {
    this.popupView = paramIndexPopupShowBoardView;
    this.adm = paramAdm;
  }

  public final void onClick(View paramView) {
    // A null p1 is replaced by an empty string in the shared Adm, because switching on a null
    // String throws NullPointerException. The empty string falls to the default branch.
    if (this.adm.p1 == null) {
      this.adm.p1 = "";
    }
    StatManager.getInstance().recordFields("ad_click", "sy_tcgg",
        String.valueOf(this.adm.gameId), "",
        String.valueOf(this.adm.admId), String.valueOf(this.adm.adpId));
    StatManager.getInstance().recordWithSub("btn_click", "sy_tcgg",
        String.valueOf(this.adm.gameId));
    if (!TextUtils.isEmpty(this.adm.recId)) {
      StatManager.getInstance().recordArgs("recsys_click", this.adm.recId);
    }
    switch (this.adm.p1) {
      case "下载":
        // With gameId 0 nothing is requested and the popup stays visible. Otherwise the popup is
        // hidden as soon as the request is sent, before any response arrives.
        if (this.adm.gameId != 0) {
          Request request = ApiRequests.getGameDetail(String.valueOf(this.adm.gameId), false);
          NetworkRequestManager.getInstance()
              .sendRequest(request, new PopupDownloadRequestListener(this));
          this.popupView.setVisibility(View.GONE);
        }
        break;
      default:
        if (!LinkHandler.handle(this.adm.url, new String[0])) {
          AppUtil.openUrl(this.adm.url);
        }
        break;
      case "专区":
        GameDetailNavigator.openGameDetail(this.adm.gameId, "sy_tcgg", this.adm.admId + "",
            this.adm.adpId + "");
        break;
    }
  }
}
