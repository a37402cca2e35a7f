/*
 * Handles a tap on a game in a recommended free block. It opens the native game detail page for
 * that game with two stat parcels in the bundle, then logs a detail-game event and a
 * recommendation click event. The holder, download item and block are fixed at construction, while
 * the page id and title are read from the holder at click time.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.gamedetail.model.GameFreeBlock;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * 下载点击
 */
final class FreeBlockClickListener implements View.OnClickListener {
    final RecommendGameAdapter.FreeBlockViewHolder parentHolder;
    final DownLoadItemDataWrapper downloadItem;
    final GameFreeBlock freeBlock;

    FreeBlockClickListener(RecommendGameAdapter.FreeBlockViewHolder parentHolder,
                           DownLoadItemDataWrapper downloadItem, GameFreeBlock freeBlock) {
        this.parentHolder = parentHolder;
        this.downloadItem = downloadItem;
        this.freeBlock = freeBlock;
    }

    @Override
    public void onClick(View v) {
        // Only the game id comes from the clicked item; the other five arguments are passed as
        // empty strings and nulls.
        Bundle bundle = GameDetailBundles.createBundle(downloadItem.getGameId(), "", "", "", null, null);
        StatInfo statInfo = new StatInfo("", "zq_xg-tlxtj", String.valueOf(downloadItem.getGameId()), null);
        // Carries the block's slot id, the game id, the page id as text and the block's title
        // under the "rec_down" action. The click event logged below uses "rec_click" with the same
        // fields.
        StatInfo recStatInfo = new StatInfo("rec_down", freeBlock.slotId, String.valueOf(downloadItem.getGameId()), String.valueOf(parentHolder.adapter.pageId), parentHolder.recommendTitle);
        bundle.putParcelable("statInfo", statInfo);
        bundle.putParcelable("recStatInfo", recStatInfo);
        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);

        StatManager.getInstance().recordWithThree("detail_game", "zq_xg-tlxtj", String.valueOf(downloadItem.getGameId()), null);
        StatManager.getInstance().recordFields("rec_click", freeBlock.slotId, String.valueOf(downloadItem.getGameId()), String.valueOf(parentHolder.adapter.pageId), parentHolder.recommendTitle,  null);
    }
}
