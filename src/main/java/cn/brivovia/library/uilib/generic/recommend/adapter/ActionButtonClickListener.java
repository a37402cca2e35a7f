/*
 * Handles a press on a recommend row's download button. It reports the click and passes the row's
 * game to DownloadButtonClickHelper with a StatInfo built from the holder's stat source. The
 * button's state from before that call decides the follow-up: only a press from the download or
 * install state reaches the column's action style. The replace style works asynchronously through
 * ReplaceGameListener.
 */
package cn.brivovia.library.uilib.generic.recommend.adapter;

import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.RecommendColumnStyle;
import cn.brivovia.gamemanager.game.gamedetail.DownloadButtonTextType;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.recommend.items.ColumnItem;

/**
 * The row's download button: runs the download action, then, as the horizontal rows do, flies
 * the icon when a download starts and applies the column's action style (1 expands the
 * recommendations under the row, 2 swaps the game for a newly loaded one).
 */
final class ActionButtonClickListener implements View.OnClickListener {
    final RCVerticalLayoutViewHolder holder;

    ActionButtonClickListener(RCVerticalLayoutViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ColumnItem data = holder.item;
        if (data == null || data.gameItem == null) {
            return;
        }
        DownLoadItemDataWrapper itemData = data.gameItem;
        RCVerticalLayoutViewHolder.reportClick(itemData);
        StatInfo statInfo = new StatInfo("", holder.statSource, "", "" + itemData.getGameId());
        // Read before handleClickByStatInfo runs, because that call may move the button to another
        // state, and the checks below need the state that was pressed.
        DownloadButtonTextType beforeState = holder.gameItemView.actionButton.textType;
        DownloadButtonClickHelper.handleClickByStatInfo(view, itemData, statInfo, holder.statSource,
                view.getContext(), null);

        if (beforeState == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD && holder.downloadListener != null) {
            holder.downloadListener.flyFrom(holder.gameItemView.appIcon);
        }
        // Any state other than download or install ends here, so expand and replace follow only
        // those two.
        if (beforeState != DownloadButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD
                && beforeState != DownloadButtonTextType.DOWNLOAD_BTN_TEXT_INSTALL) {
            return;
        }
        RecommendColumnStyle style = data.columnStyle;
        if (style == null) {
            return;
        }
        if (style.getActionStyle() == RecommendColumnStyle.ACTION_STYLE_EXPEND) {
            // An expand view that is already open takes the new game in place; a closed one is
            // opened with the same StatInfo the click used.
            if (holder.expandView.isExpanded()) {
                holder.expandView.setGameData(itemData);
            } else {
                holder.expandView.showExpandViewWithStat(itemData, 1, statInfo);
            }
        } else if (style.getActionStyle() == RecommendColumnStyle.ACTION_STYLE_REPLACE && data.group != null) {
            // Asks the section for one game. ReplaceGameListener swaps it in when the load
            // returns, and the group check above guards this call.
            data.group.loadItems(1, new ReplaceGameListener(holder, data, itemData));
        }
    }
}
