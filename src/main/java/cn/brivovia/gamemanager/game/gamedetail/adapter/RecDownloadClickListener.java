/*
 * Handles a tap on a recommended game shown in a GuessGameViewHolder. It opens the native game
 * detail page for the download item's game with two stat parcels in the bundle, then logs a
 * detail-game event and a recommendation click event. The bundle takes its game id from the
 * download item, while both logged events take theirs from the Game object.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDeveloperInfo;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * 推荐下载
 */
final class RecDownloadClickListener implements View.OnClickListener {
    final RecommendGameAdapter.GuessGameViewHolder parentHolder;
    final DownLoadItemDataWrapper downloadItem;
    final GameDeveloperInfo developerInfo;
    final Game game;

    RecDownloadClickListener(RecommendGameAdapter.GuessGameViewHolder parentHolder,
                             DownLoadItemDataWrapper downloadItem, GameDeveloperInfo developerInfo, Game game) {
        this.parentHolder = parentHolder;
        this.downloadItem = downloadItem;
        this.developerInfo = developerInfo;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = GameDetailBundles.createBundle(downloadItem.getGameId(), "", "", "", null, null);
        StatInfo statInfo = new StatInfo("", "zq_xg-cnxh", String.valueOf(downloadItem.getGameId()), null);
        // Four arguments here: the action, the developer info's slot id, the game id and the page
        // id as text. No title is passed, unlike the free-block listener.
        StatInfo recStatInfo = new StatInfo("rec_down", developerInfo.slotId, String.valueOf(downloadItem.getGameId()), String.valueOf(parentHolder.adapter.pageId));
        bundle.putParcelable("statInfo", statInfo);
        bundle.putParcelable("recStatInfo", recStatInfo);
        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);

        StatManager.getInstance().recordWithThree("detail_game", "zq_xg-cnxh", String.valueOf(game.getGameId()), null);
        StatManager.getInstance().recordWithThree("rec_click", developerInfo.slotId, String.valueOf(game.getGameId()), String.valueOf(parentHolder.adapter.pageId));

    }
}
