/*
 * Opens the native game detail page for one recommended game and records a rec_click. It passes
 * two StatInfo objects. The first names the block by statPrefix, with a sub-page variant. The
 * second carries action rec_down tagged with the block's slotId.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;

final class RecommendGameClickListener implements View.OnClickListener {

  final RecommendBlock owner;
  final int gameId;

  RecommendGameClickListener(RecommendBlock param, int paramInt) {
    this.owner = param;
    this.gameId = paramInt;
  }

  public final void onClick(View paramView) {
    StatInfo localStatInfo = new StatInfo();
    if (this.owner.subPage) {
      localStatInfo.a1 = (this.owner.statPrefix + "_subpage_cnxh");
    } else {
      localStatInfo.a1 = (this.owner.statPrefix + "_cnxh");
    }
    StatInfo localStatInfo1 = new StatInfo();
    localStatInfo1.action = "rec_down";
    localStatInfo1.a1 = this.owner.slotId;
    Bundle localBundle = GameDetailBundles.forGameStatInfos(this.gameId, "", "", localStatInfo,
        localStatInfo1, null);
    GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), localBundle);
    // The third field is the rec_down StatInfo's a3, which this method leaves at its default
    // value.
    StatManager.getInstance().recordWithThree("rec_click", this.owner.slotId,
        String.valueOf(this.gameId),
        localStatInfo1.a3);
  }
}
