/*
 * Reacts to a tap on a rank list row by opening the native game detail page for the row's game,
 * passing the fragment's statFrom as the stat source.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.norrirel.adapter.observable.ObservableList;
import com.norrirel.adapter.viewholder.binding.ItemEventListener;

/**
 * Opens the game detail page for a tapped row of the category rank list; the stat source is the
 * page's current filter key (for example "flbd_qb_yb").
 */
final class AdapterItemListener implements ItemEventListener {
    final CategoryRankFragment fragment;

    AdapterItemListener(CategoryRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemEvent(View v, ObservableList list, int position, Object data) {
        // Data that is not a DownLoadItemDataWrapper, or a wrapper without a game, is ignored, so
        // such rows do nothing when tapped.
        DownLoadItemDataWrapper wrapper = data instanceof DownLoadItemDataWrapper ? (DownLoadItemDataWrapper) data : null;
        Game game = wrapper == null ? null : wrapper.getGame();
        if (game != null) {
            // Only the game id and the source are filled; every other argument of the extended
            // stat bundle is null.
            GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(),
                    GameDetailBundles.forGameStatExtended(game.getGameId(), null, null, this.fragment.statFrom, null, null, null, null, null, null));
        }
    }
}
