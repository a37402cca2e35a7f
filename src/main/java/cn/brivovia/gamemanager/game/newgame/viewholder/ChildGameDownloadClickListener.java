/*
 * Handles a debounced tap on a game row's action button. The button, the row's download wrapper
 * and a stat reporter are handed to DownloadButtonClickHelper, and the row's
 * HorizontalGameItemView is bound again when the helper reports a result. Rows with source type 2
 * first record a "rec_click" event, and each handled tap ends with a raw "newgame" event carrying
 * the row position.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelGame;
import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.gamemanager.home.main.home.DownloadStatReporter;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class ChildGameDownloadClickListener extends DebouncedClickListener {

    final NewGameChildGameViewHolder holder;
    final HorizontalGameItemView gameItemView;

    ChildGameDownloadClickListener(NewGameChildGameViewHolder tabTitleHolder, HorizontalGameItemView gameItemView) {
        this.holder = tabTitleHolder;
        this.gameItemView = gameItemView;
    }

    @Override
    public final void onDebouncedClick(View v) {
        // Null panel data means the holder is not bound, and the tap is ignored.
        ChildPanelGame panelGame = (ChildPanelGame) holder.panelData;
        if (panelGame != null) {
            // itemData is final so the anonymous callback captures the wrapper that was tapped,
            // even if the holder is rebound before the result arrives.
            final DownLoadItemDataWrapper itemData = panelGame.downLoadItemDataWrapper;
            String gameId = itemData.getGameIdStr();
            if (panelGame.sourceType == 2) {
                StatManager.getInstance().recordWithThree("rec_click", panelGame.getRecStatA1(), gameId, "");
            }
            if (panelGame.sourceType == 2) {

            }
            String spmA = panelGame.getPanelStatA1();
            String spmB = panelGame.getRecStatA1();
            // The reporter gets the panel a1 value and the recommendation a1 value; its last two
            // fields are empty.
            DownloadStatReporter downloadStatReporter = new DownloadStatReporter(spmA, spmB, "", "");
            Context context = holder.itemView.getContext();
            IResultListener callback = new IResultListener() {
                @Override
                public final void onResult(Bundle bundle) {
                    // The click result changes the download state: the row is bound again.
                    ChildGameDownloadClickListener.this.gameItemView.bindItem(itemData);
                }
            };
            // The callback is the only path here that binds gameItemView again, so the button
            // shows the new download state only after the helper calls onResult.
            DownloadButtonClickHelper.handleButtonClick(v, itemData, downloadStatReporter, callback);

            StatHelper.sendRaw("newgame", panelGame.getPanelStatA1(), gameId, "", "" + panelGame.position);
        }
    }
}
