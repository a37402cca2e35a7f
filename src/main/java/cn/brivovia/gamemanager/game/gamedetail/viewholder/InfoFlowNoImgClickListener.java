/*
 * Opens a text-only info-flow item. It switches to the common page at the item's URL, marks the
 * holder read, and records a stat whose label is "200_" followed by the item id.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.OtherInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;

final class InfoFlowNoImgClickListener implements View.OnClickListener {

    final InfoFlowNoImgViewHolder holder;

    InfoFlowNoImgClickListener(InfoFlowNoImgViewHolder shareVH) {
        holder = shareVH;
    }

    @Override
    public final void onClick(View v) {
        // data2.data must hold an OtherInfo, or the cast fails on click.
        AppUtil.switchToPage("common", null, ((OtherInfo) holder.data2.data).url);
        holder.markRead();
        StatManager.getInstance().recordWithThree("btn_checkinfo", "zq_xxl", "200_" + ((OtherInfo) holder.data2.data).id, String.valueOf(holder.info.gameId));
    }
}
