/*
 * Opens the gift detail page for the gift in an info-flow item, marks the item read, then records
 * a click stat whose label joins 3_ with the gift's scene id.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GiftInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.PageUrlUtil;

final class GiftDetailClickListener implements View.OnClickListener {
    final InfoFlowGiftViewHolder holder;

    GiftDetailClickListener(InfoFlowGiftViewHolder infoFlowGiftViewHolder) {
        this.holder = infoFlowGiftViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Assumes data2.data holds a GiftInfo; its sceneId goes into the scene URL and the stat
        // label, e.g. sceneId 42 yields 3_42 below.
        AppUtil.switchToPage("common", null, PageUrlUtil.buildSceneUrl("/gift/detail.html", "", "zq_xxl", null, null, String.valueOf(((GiftInfo) this.holder.data2.data).sceneId)));
        this.holder.markRead();
        StatManager.getInstance().recordWithThree("btn_checkinfo", "zq_xxl", "3_" + String.valueOf(((GiftInfo) this.holder.data2.data).sceneId), String.valueOf(this.holder.info.gameId));
    }
}
