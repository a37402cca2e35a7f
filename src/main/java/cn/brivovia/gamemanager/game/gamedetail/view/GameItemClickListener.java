/*
 * Opens the native game detail page for a recommended game and logs the click. The Bundle carries
 * the game id from the download wrapper, a StatInfo tagged zq_tj and the game's recommendation id.
 * Two stats are recorded after navigation starts.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class GameItemClickListener implements View.OnClickListener {
    final DownLoadItemDataWrapper wrapper;
    final GameDetailFreeBlockItem freeBlockItem;
    final Game game;

    GameItemClickListener(GameDetailFreeBlockItem gameDetailFreeBlockItem, DownLoadItemDataWrapper downLoadItemDataWrapper, Game game) {
        this.freeBlockItem = gameDetailFreeBlockItem;
        this.wrapper = downLoadItemDataWrapper;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The game id is read from the wrapper on each click rather than from the Game held here.
        bundle.putInt("gameId", this.wrapper.getGameId());
        StatInfo statInfo = new StatInfo();
        statInfo.a1 = "zq_tj";
        bundle.putParcelable("statInfo", statInfo);
        // game.recommend has to be non-null, since recId is read from it here and again in both
        // stats below.
        bundle.putString("rec_id", game.recommend.recId);
        GenericFramework.getInstance().getNavigator().startFragment(GameDetailNativePage.class.getName(), bundle);
        // The btn_click stat carries the game id and rec id; recsys_click records the rec id
        // alone.
        StatManager.getInstance().recordWithThree("btn_click", "zq_tj", String.valueOf(this.wrapper.getGameId()), this.game.recommend.recId);
        StatManager.getInstance().recordArgs("recsys_click", this.game.recommend.recId);
    }
}
