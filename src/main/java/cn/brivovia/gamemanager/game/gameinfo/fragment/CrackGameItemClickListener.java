/*
 * Maps a list tap to a game and opens that game's detail page through the framework environment,
 * passing the fragment's statsTag.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;

/**
 * A crack-game row opens the game's detail page, with the tab's stat tag.
 */
final class CrackGameItemClickListener implements AdapterView.OnItemClickListener {
    final CrackGameDetailFragment fragment;

    CrackGameItemClickListener(CrackGameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views. With one header, position 3 maps to gameItems index
        // 2.
        int index = position - fragment.listView.listView.getHeaderViewsCount();
        // Taps on headers (negative index) or on footers (index at or past the end) are ignored.
        if (index < 0 || index >= fragment.gameItems.size()) {
            return;
        }
        Game game = fragment.gameItems.get(index).getGame();
        // A row whose wrapper has no game does nothing.
        if (game != null) {
            Bundle params = GameDetailBundles.forGameStatExtended(game.getGameId(), null, null, fragment.statsTag, null, null, null, null, null, null);
            GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), params);
        }
    }
}
