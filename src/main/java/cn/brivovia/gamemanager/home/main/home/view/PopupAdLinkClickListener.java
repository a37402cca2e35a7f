/*
 * Click handler for a popup ad link. It records click statistics, and unless LinkHandler takes the
 * ad URL, it opens that URL in a browser with tracking parameters.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.hybird.link.handler.LinkHandler;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;

final class PopupAdLinkClickListener implements View.OnClickListener {

  final IndexPopupShowBoardView popupView;
  final Adm adm;

  PopupAdLinkClickListener(IndexPopupShowBoardView paramIndexPopupShowBoardView, Adm paramAdm) {
    this.popupView = paramIndexPopupShowBoardView;
    this.adm = paramAdm;
  }

  public final void onClick(View paramView) {
    StatManager.getInstance().recordFields("ad_click", "sy_tcgg",
        String.valueOf(this.adm.gameId), "",
        String.valueOf(this.adm.admId), String.valueOf(this.adm.adpId));
    StatManager.getInstance().recordWithSub("btn_click", "sy_tcgg",
        String.valueOf(this.adm.gameId));
    // The suffix is always joined with '&', whatever the URL already holds. With a recId it
    // becomes &a1=sy_tcgg&rec_id=<recId> and a recsys_click is recorded as well. The suffix is
    // used only on the browser path, not when LinkHandler handles the URL.
    String str = "&a1=sy_tcgg";
    if (!TextUtils.isEmpty(this.adm.recId)) {
      StatManager.getInstance().recordArgs("recsys_click", this.adm.recId);
      str = str + "&rec_id=" + this.adm.recId;
    }
    if (!LinkHandler.handle(this.adm.url, new String[0])) {
      AppUtil.openUrl(this.adm.url + str);
    }
  }
}
