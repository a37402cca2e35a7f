/*
 * Jumps to niceExUrl from the game's extra detail info when the niceTips link is clicked, then
 * records a btn_getmore stat with the game id; only the URL and sub label differ from
 * DevUrlClickListener.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.library.stat.tracking.StatManager;

final class NiceUrlClickListener implements View.OnClickListener {
    final GameIntroduceViewHolder holder;

    NiceUrlClickListener(GameIntroduceViewHolder gameIntroduceViewHolder) {
        this.holder = gameIntroduceViewHolder;
    }

    @Override
    public final void onClick(View view) {
        UrlJumper.jump(this.holder.gameDetailInfo.gameDetailExInfo.niceExUrl, "yxzq_xq");
        StatManager.getInstance().recordWithSub("btn_getmore", "zq_wxts", String.valueOf(this.holder.info.gameId));
    }
}
