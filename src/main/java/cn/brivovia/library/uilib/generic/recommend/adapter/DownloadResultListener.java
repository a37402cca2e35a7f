/*
 * Handles the result of asking a section for one replacement game after a download or install
 * action. It puts the first returned game into the section, into the row's games array and,
 * through a switch animation, into the tapped view. A null or empty result leaves everything
 * unchanged.
 */
package cn.brivovia.library.uilib.generic.recommend.adapter;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.recommend.items.ColumnSectionItem;
import cn.brivovia.library.uilib.generic.recommend.items.RowItem;

import java.util.List;

final class DownloadResultListener implements ColumnSectionItem.OnItemsLoadedListener {
   final DownloadStateListener parent;

   final ColumnSectionItem item;

    DownloadResultListener(DownloadStateListener parent, ColumnSectionItem sectionItem) {
        this.parent = parent;
        this.item = sectionItem;
    }

    @Override
    public final void onItemsLoaded(List<DownLoadItemDataWrapper> itemDatas) {
        if (itemDatas != null && itemDatas.size() > 0) {
            // The game currently shown by the tapped view is the one being replaced.
            DownLoadItemDataWrapper originWrapper = this.parent.gameItemView.itemData;
            DownLoadItemDataWrapper replaceWrapper = itemDatas.get(0);
            RCHorizontalLayoutViewHolder.reportShow(replaceWrapper);
                this.item.replaceGame(originWrapper, replaceWrapper);
                RowItem placeHolder = parent.holder.item;
            // Only the first slot whose game id matches the old game is replaced. For example, ids
            // [7, 9, 9] with old id 9 change index 1 only.
            if(originWrapper != null && replaceWrapper != null && placeHolder.games != null && placeHolder.games.length != 0){
                for (int i = 0 ; i < placeHolder.games.length ; i ++){
                    if(placeHolder.games[i] != null && placeHolder.games[i].getGameId() == originWrapper.getGameId()){
                        placeHolder.games[i] = replaceWrapper;
                        break;
                    }
                }
            }
                // The view itself is rebound only when the fade-out ends, through
                // DownloadActionCallback.
                parent.holder.playSwitchAnimation(parent.gameItemView.appIcon,parent.gameItemView.appName,parent.gameItemView.gameType,new DownloadActionCallback(this,replaceWrapper));
        }
    }
}
