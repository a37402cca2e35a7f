/*
 * Handles a tap on a recommended game row. It opens the game detail page for the bound item and
 * records click stats: a recommendation-system click when the game carries recommend data, an icon
 * click, and a detail click tagged with the owning fragment's install or uninstall mode. A holder
 * with nothing bound ignores the tap.
 */
package cn.brivovia.gamemanager.install.result;

import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class RecommendGameClickListener implements View.OnClickListener {
    final InstallResultFragment.RecommendAdapter.RecommendViewHolder2 holder;
    final InstallResultFragment.RecommendAdapter adapter;

    RecommendGameClickListener(InstallResultFragment.RecommendAdapter.RecommendViewHolder2 recommendViewHolder2, InstallResultFragment.RecommendAdapter recommendAdapter) {
        this.holder = recommendViewHolder2;
        this.adapter = recommendAdapter;
    }

    @Override
    public final void onClick(View view) {
        DownLoadItemDataWrapper wrapper = holder.boundItem;
        if (wrapper != null) {
            GameDetailNavigator.openGameDetailSimple(wrapper.getGameId(), "xqy_azxzjgy");
            Game game = wrapper.getGame();
            // The recsys stat needs both the game and its recommend data; the other two stats are
            // recorded either way.
            if (game != null && game.recommend != null) {
                StatManager.getInstance().recordArgs("recsys_click", game.recommend.recId);
            }
            StatManager.getInstance().recordWithSub("icn_game", "azcg_cnxh", String.valueOf(wrapper.getGameId()));
            StatManager.getInstance().recordWithThree("detail_game", "azxzjgy", String.valueOf(wrapper.getGameId()), adapter.fragment.isUninstall ? "xz" : "az");
        }
    }
}
