/*
 * Opens the game's play list fragment, named by a class string, with the Game as the game_info
 * parcelable. It then records a btn_moreplaylist stat with the given stat key and count.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

final class PlayListClickListener implements View.OnClickListener {
    final Game game;
    final String statKey;
    /**
     * count only appears in the stat, as a string, and does not affect navigation.
     */
    final int count;
    final GameDetailPlayTitleView playTitleView;

    PlayListClickListener(GameDetailPlayTitleView gameDetailPlayTitleView, Game game, String statKey, int count) {
        this.playTitleView = gameDetailPlayTitleView;
        this.game = game;
        this.statKey = statKey;
        this.count = count;
    }

    @Override
    public final void onClick(View view) {
        Game game = this.game;
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_info", game);
        // The fragment is named by a string, so renaming that class is not caught at compile time.
        GenericFramework.getInstance().getNavigator().startFragment("cn.brivovia.kol.list.fragment.GamePlayListFragment", bundle);
        StatManager.getInstance().recordWithSub("btn_moreplaylist", statKey, String.valueOf(this.count));
    }
}
