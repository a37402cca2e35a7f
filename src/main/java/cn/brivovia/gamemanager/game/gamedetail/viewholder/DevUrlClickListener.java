/*
 * Click handler for the developer link in the game introduction: it jumps to the developer URL
 * from the game's extra detail info, then records a click stat keyed by the game id.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.library.stat.tracking.StatManager;

final class DevUrlClickListener implements View.OnClickListener {
    final GameIntroduceViewHolder holder;

    DevUrlClickListener(GameIntroduceViewHolder gameIntroduceViewHolder) {
        this.holder = gameIntroduceViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // gameDetailInfo.gameDetailExInfo is read at click time, so the holder must have bound its
        // detail info before any click.
        UrlJumper.jump(this.holder.gameDetailInfo.gameDetailExInfo.devExUrl, "yxzq_xq");
        StatManager.getInstance().recordWithSub("btn_getmore", "zq_kfzdh", String.valueOf(this.holder.info.gameId));
    }
}
