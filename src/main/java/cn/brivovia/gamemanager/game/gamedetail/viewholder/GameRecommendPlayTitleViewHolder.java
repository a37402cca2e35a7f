/*
 * Shows the title row of the recommended play lists. The root is a new GameDetailPlayTitleView
 * built from the passed view's context. bindData passes the play list count, game and "zq_tj" from
 * the public fields, and skips setData while playTitleInfo is null.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayTitleInfo;
import cn.brivovia.gamemanager.game.gamedetail.view.GameDetailPlayTitleView;

public class GameRecommendPlayTitleViewHolder extends ItemViewHolder<GamePlayTitleInfo> {

    private GameDetailPlayTitleView playTitleView;

    public Game game;
    public GamePlayTitleInfo playTitleInfo;

    public GameRecommendPlayTitleViewHolder(View itemView){
        super(new GameDetailPlayTitleView(itemView.getContext()));
        playTitleView = (GameDetailPlayTitleView) this.itemView;
    }

    @Override
    public final void bindData(GamePlayTitleInfo data) {
        super.bindData(data);
        if (playTitleInfo != null) {
            playTitleView.setData(playTitleInfo.playListCount, game,"zq_tj");
        }
    }
}
