/*
 * Opens the forum home for a style-2 board card and records the tap.
 */
package cn.brivovia.modules.forum.viewholder;

import android.view.View;

import cn.brivovia.modules.forum.util.ForumHelper;

 final class ForumBoardStyle2ClickListener implements View.OnClickListener {
    final ThemeFlowItemWithBoardStyle2VH holder;

    ForumBoardStyle2ClickListener(ThemeFlowItemWithBoardStyle2VH holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Ignores the tap unless the theme has a positive fid or gameId; either one is enough.
        if (holder.theme != null && (holder.theme.fid > 0 || holder.theme.gameId > 0)) {
            ForumHelper.openForumHome(holder.theme.fid, holder.theme.gameId, holder.statInfo.from);
            holder.trackAction("btn_bbsdetail");
        }
    }
}
