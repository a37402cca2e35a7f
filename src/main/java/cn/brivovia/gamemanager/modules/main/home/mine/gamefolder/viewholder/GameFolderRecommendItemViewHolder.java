/*
 * Binds one recommended Game into the same grid-cell layout as installed games, this time with the
 * download badge shown. A tap logs a game_click stat under column cnxh and opens the game detail
 * page with the game id. Staying on screen logs a game_show stat. Both logs use the item's 1-based
 * position inside its grid.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;

/**
 * 游戏文件夹推荐游戏Item
 *
 */
public class GameFolderRecommendItemViewHolder extends BizLogItemViewHolder {
    public static final int LAYOUT_RES = MainResources.LayoutRes.layout_mygames_item;
    public ImageLoadView gameIconView;
    public TextView gameNameView;
    public ImageLoadView downloadIconView;


    public GameFolderRecommendItemViewHolder(View itemView) {
        super(itemView);
        gameIconView = (ImageLoadView) findView(MainResources.IdRes.game_icon);
        gameNameView = (TextView) findView(MainResources.IdRes.game_name);
        downloadIconView = (ImageLoadView) findView(MainResources.IdRes.game_download_icon);
    }

    @Override
    public void setData2(Object data) {
        bindGame((Game) data);
    }

    public void bindGame(final Game game) {
        // Stores the game in the base class so the click and show logs can read it back with
        // getData().
        super.setData2(game);

        ImageLoader.display(gameIconView, game.getIconUrl());
        gameNameView.setText(game.getGameName());
        downloadIconView.setVisibility(View.VISIBLE);


        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BizLogBuilder.ofStat("game_click")
                        .put("column_name", "cnxh")
                        .put("game_id", ((Game) getData()).getGameId())
                        .put("position", getItemPosition() + 1)
                        .commit();
                // The bundle passes the source column and the id of the game captured at bind time
                // to the detail page.
                PageType.GAME_DETAIL.jumpTo(new BundleBuilder()
                        .putString("from_column", "cnxh")
                        .putInt("gameId", game.getGameId())
                        .create());
            }
        });
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        BizLogBuilder.ofStat("game_show")
                .put("column_name", "cnxh")
                .put("game_id", ((Game) getData()).getGameId())
                .put("position", getItemPosition() + 1)
                .commit();
    }
}
