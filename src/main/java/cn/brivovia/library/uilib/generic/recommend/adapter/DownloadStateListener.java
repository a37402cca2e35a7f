/*
 * Reacts to a download button press in one game view of a horizontal row. It records the click and
 * starts the fly animation when a download begins. Then, depending on the row's column style, it
 * either asks the section for a replacement game or shows the game in the row's expand view.
 */
package cn.brivovia.library.uilib.generic.recommend.adapter;

import cn.brivovia.gamemanager.game.base.pojo.RecommendColumnStyle;
import cn.brivovia.gamemanager.game.gamedetail.DownloadButtonTextType;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.recommend.items.ColumnSectionItem;
import cn.brivovia.library.uilib.generic.recommend.items.RowItem;

final class DownloadStateListener implements VerticalGameItemView.DownloadActionListener {
    final RCHorizontalLayoutViewHolder holder;
    final VerticalGameItemView gameItemView;

    DownloadStateListener(RCHorizontalLayoutViewHolder holder, VerticalGameItemView gameItem) {

        this.holder = holder;
        this.gameItemView = gameItem;
    }

    @Override
    public final void onDownloadAction(DownLoadItemDataWrapper itemData, DownloadButtonTextType beforeState, DownloadButtonTextType afterState) {
        RCHorizontalLayoutViewHolder.reportClick(itemData);

        // The fly animation starts only from the plain download state, and only when a
        // FlyAnimationStarter was set on the holder.
        if(beforeState == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD
                && holder.downloadListener != null ){
            holder.downloadListener.flyFrom(gameItemView.appIcon);
        }

        // Follow-up actions run only for the download and install states. Other states stop after
        // the click report.
        if (beforeState == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD ||
                beforeState == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_INSTALL) {
            RowItem rowData = holder.item;
            RecommendColumnStyle style = rowData.columnStyle;
            // A row without a column style gets no follow-up.
            if (style != null) {
                // Action style 2 requests one item, which DownloadResultListener swaps into place.
                if (style.getActionStyle() == 2 ) {
                    ColumnSectionItem sectionItem = rowData.group;
                    sectionItem.loadItems(1, new DownloadResultListener(this, sectionItem));
                } else if (style.getActionStyle() == 1) {
                    // With action style 1, an expand view that is already open only switches game.
                    // A closed one opens with a StatInfo that carries the stat source and the game
                    // id as text.
                    if (holder.expandView.isExpanded()) {
                        holder.expandView.setGameData(itemData);
                    } else {
                        holder.expandView.showExpandViewWithStat(itemData,1, new StatInfo("",holder.statSource,"", ""+itemData.getGameId()));
                    }
                }
            }
        }
    }



}
