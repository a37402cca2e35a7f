/*
 * Opens the game detail page for a game in a rank list. The source key passed with the visit is
 * "rank_" plus the fragment's rank tag, and every other optional field is left null. A null game
 * makes the click do nothing.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;

final class GameDetailClickListener implements View.OnClickListener {
    final GameRankDetailSubFragment fragment;
    final Game game;

    GameDetailClickListener(GameRankDetailSubFragment fragment, Game game) {
        this.fragment = fragment;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        if (this.game != null) {
            GenericFramework.getInstance().getEnvironment()
                    .startFragment(GameDetailNativePage.class.getName(),
                    GameDetailBundles.forGameStatExtended(this.game.getGameId(), null, null, "rank_" + this.fragment.rankTag, null, null, null, null, null, null));
        }
    }
}
