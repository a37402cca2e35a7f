/*
 * Click handler for the floating home ad. It first offers the ad URL to LinkHandler. Only when
 * LinkHandler declines does it open the URL in a browser with tracking parameters appended and
 * record click statistics.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.view.View;

import cn.brivovia.hybird.link.handler.LinkHandler;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;

final class FloatingAdClickListener implements View.OnClickListener {

  final FloatingAdLoadListener owner;

  FloatingAdClickListener(FloatingAdLoadListener param) {
    this.owner = param;
  }

  public final void onClick(View paramView) {
    if (!LinkHandler.handle(this.owner.adm.url, new String[0])) {
      // Picks the separator so the appended parameters keep the URL's query valid. A URL with no
      // '?' gets '?', and one that already contains '?' gets '&'; for example, x?id=1 becomes
      // x?id=1&a1=sy_fcgg&ada1=...
      String str = "?";
      if (this.owner.adm.url.contains(str)) {
        str = "&";
      }
      AppUtil.openUrl(
          this.owner.adm.url + str + "a1=sy_fcgg" + "&ada1=" + "xqy_sy_fcgg" + "&adpId=" +
              this.owner.adm.adpId + "&admId=" + this.owner.adm.admId);
      StatManager.getInstance().recordFields("ad_click", "sy_fcgg",
          String.valueOf(this.owner.adm.gameId), "",
          String.valueOf(this.owner.adm.admId), String.valueOf(this.owner.adm.adpId));
      StatManager.getInstance().recordWithSub("btn_click", "sy_fcgg",
          String.valueOf(this.owner.adm.gameId));
    }
  }
}
