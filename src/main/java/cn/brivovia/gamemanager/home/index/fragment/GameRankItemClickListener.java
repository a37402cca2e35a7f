/*
 * Opens the game detail page when a rank list row is tapped. It looks the row up in the fragment
 * adapter's items by position and tags the visit with the fragment's rank tag.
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

import java.util.List;

final class GameRankItemClickListener implements ItemEventListener {
    final GameRankDetailSubFragment fragment;

    GameRankItemClickListener(GameRankDetailSubFragment gameRankDetailSubFragment) {
        this.fragment = gameRankDetailSubFragment;
    }

    @Override // com.norrirel.adapter.viewholder.binding.ItemEventListener
    public final void onItemEvent(View v, ObservableList list, int position, Object data) {
        Game game;
        // The list and data arguments are not used; the position alone selects the row from the
        // adapter.
        List data2 = this.fragment.adapter.items;
        // A position outside 0 to size minus 1 does nothing; for example, position 10 in a list of
        // 10 items is skipped.
        if (position < data2.size() && position >= 0) {
            DownLoadItemDataWrapper downLoadItemDataWrapper = (DownLoadItemDataWrapper) data2.get(position);
            if (downLoadItemDataWrapper != null && downLoadItemDataWrapper.getGame() != null && (game = downLoadItemDataWrapper.getGame()) != null) {
                // The stat source is "rank_" plus rankTag, so a rankTag of "new" gives "rank_new".
                GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), GameDetailBundles.forGameStatExtended(game.getGameId(), null, null, "rank_" + this.fragment.rankTag, null, null, null, null, null, null));
            }
        }
    }
}
