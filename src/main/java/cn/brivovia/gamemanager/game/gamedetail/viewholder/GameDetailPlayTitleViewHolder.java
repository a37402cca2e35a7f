/*
 * Header card for the play-list section. setInfo builds a Game from the detail params, and
 * updateContent passes that Game to the title view along with the play-list count.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailParams;
import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayTitleInfo;
import cn.brivovia.gamemanager.game.gamedetail.view.GameDetailPlayTitleView;

/**
 * 更多玩法推荐表头
 */
public class GameDetailPlayTitleViewHolder extends GameDetailBaseViewHolder {

    private GameDetailPlayTitleView titleView;
    private Game game;

    public GameDetailPlayTitleViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * game is built only when info is non-null. Otherwise it keeps its earlier value, which may be
     * null, and that value is then passed to setData.
     */
    @Override
    public final void setInfo(GameDetailParams info) {
        super.setInfo(info);
        if (info != null) {
            game = new Game();
            game.setGameId(info.gameId);
            game.setGameName(info.gameName);
        }
    }

    @Override
    public final void updateContent() {
        if (data2 != null) {
            // data2.data is expected to be a GamePlayTitleInfo; any other type throws
            // ClassCastException here.
            GamePlayTitleInfo titleInfo = (GamePlayTitleInfo) data2.data;
            titleView.setData(titleInfo.playListCount, game, "zq_xq");
        }
    }

    @Override
    public final void initViews() {
        // This requires the root item view to be a GameDetailPlayTitleView.
        titleView = (GameDetailPlayTitleView) itemView;
    }
}
