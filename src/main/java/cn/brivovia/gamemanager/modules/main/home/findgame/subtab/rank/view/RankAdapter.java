/*
 * Configures the rank list adapter: four numeric view types are registered with the inherited
 * holder factory, each tied to a layout and a holder class, and three of them share one click
 * listener. That listener casts the clicked item to GameItemData, opens the game's detail page
 * with the item's category tag, and logs a game_click statistic.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbsFindGameItemData;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameAdapter;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.opentest.pojo.GameItemData;
import cn.brivovia.library.stat.BizLogBuilder;
import com.norrirel.adapter.model.NotifiableList;
import com.norrirel.adapter.viewholder.listener.ItemClickListener;

public class RankAdapter extends FindGameAdapter {

    public RankAdapter(@NonNull Context context) {
        super(context);

        // Shared by view types 903, 906 and 904; type 905 is registered without it, so taps on its
        // rows never reach this handler.
        ItemClickListener<AbsFindGameItemData> clickListener = new ItemClickListener<AbsFindGameItemData>() {
            @Override
            public void onItemClick(View view, NotifiableList list, int position, AbsFindGameItemData object) {
                // Every row type using this listener must carry GameItemData; any other
                // AbsFindGameItemData subclass would throw ClassCastException here.
                GameItemData data = (GameItemData) object;

                if (data != null) {
                    Game game = data.game;
                    openGameDetail(game, data.cateTag);
                    // When the item has no game, the stat reports game id 0. It reports status 2
                    // only for a non-null, downloadable game and 1 in every other case.
                    BizLogBuilder.ofStat("game_click")
                            .put("column_name", data.cateTag)
                            .put("game_id", game == null ? Integer.valueOf(0) : game.getGameId())
                            .put("game_status", game != null && game.isDownloadAble() ? 2 : 1)
                            .commit();
                }
            }
        };

        getHolderFactory().register(905,
                MainResources.LayoutRes.horizontal_rec_game_expandable_view, ItemRankGameExpandableViewHolder.class);

        getHolderFactory().registerWithListener(903,
                MainResources.LayoutRes.horizontal_rec_video_expandable_view, ItemRankGameRecVideoViewHolder.class, clickListener);
        getHolderFactory().registerWithListener(906,
                MainResources.LayoutRes.horizontal_rec_video_expandable_view, SubscribeGameViewHolder.class, clickListener);

        getHolderFactory().registerWithListener(904,
                MainResources.LayoutRes.find_game_subtab_item_game,
                WantedGameViewHolder.class, clickListener);
    }
}
