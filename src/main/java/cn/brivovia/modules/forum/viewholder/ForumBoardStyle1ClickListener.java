/*
 * Handles a tap on a style-1 board card: opens that board's forum home and records a button
 * action, and for recommended themes also sends a separate click exposure with the board's
 * counters.
 */
package cn.brivovia.modules.forum.viewholder;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.modules.forum.stat.ForumStat;
import cn.brivovia.modules.forum.util.ForumHelper;

 final class ForumBoardStyle1ClickListener implements View.OnClickListener {
    final ThemeFlowItemWithBoardStyle1VH holder;


    ForumBoardStyle1ClickListener(ThemeFlowItemWithBoardStyle1VH holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Both the theme and its forum must be present, because fid, gameId and the counters are
        // all read from the forum.
        if (holder.theme != null && holder.theme.forum != null) {
            ForumHelper.openForumHome(holder.theme.forum.fid, holder.theme.forum.gameId, holder.statInfo.from);
            holder.trackAction("btn_bbsdetail");
            if (!TextUtils.isEmpty(holder.theme.recId)) {
                ForumStat statParams = holder.statParams;
                // Copies first so that the page and extras set below do not change the holder's
                // shared statParams.
                statParams = statParams.copy();
                statParams.page = "recsys_qz_click";
                statParams.extra6 = holder.theme.forum.favs;
                statParams.extra7 = holder.theme.forum.threads;
                statParams.sendExposure(false);             }
        }
    }
}
