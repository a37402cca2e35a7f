/*
 * List row for a followed game. It shows the game's download item in a HorizontalGameItemView and
 * fills that view's extend-info binder with the followed game's summary and played-time text. It
 * also wires the action button and the row to click listeners. onViewCreated must run before
 * binding because it sets the view and binder that bindGame uses.
 */
package cn.brivovia.gamemanager.game.mygame.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.mygame.GameItem;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.item.ExtendInfoBinder;
import cn.brivovia.gamemanager.home.main.home.view.item.GameViewProcessorFactory;
import cn.brivovia.library.uilib.generic.recommend.adapter.RCBaseViewHolder;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

public class MyFollowGameViewHolder extends RCBaseViewHolder {
    private boolean bound;
    HorizontalGameItemView gameItemView;
    private ExtendInfoBinder viewProcessor;

    @Override
    public final void bindData(RecommendItem recommendItem) {
        bindGame((GameItem) recommendItem);
    }

    public final void bind(Object obj) {
        GameItem data = (GameItem) obj;
        bindGame(data);
    }

    public MyFollowGameViewHolder(View view) {
        super(view);
        this.bound = false;
    }

    @Override
    public final void onViewCreated(View view) {
        super.onViewCreated(view);
        this.gameItemView = (HorizontalGameItemView) this.itemView;
        // The factory is asked for processor type 15 and the result is cast to ExtendInfoBinder;
        // this single binder instance is reused on every bind.
        this.viewProcessor = (ExtendInfoBinder) GameViewProcessorFactory.create(15);
        this.gameItemView.setViewProcessor(this.viewProcessor);
    }

    private void bindGame(final GameItem gameItem) {
        super.bindData(gameItem);
        this.gameItemView.setData(gameItem.downloadItem, "");
        // Both binder texts are overwritten on every bind, so values from a previously bound game
        // do not remain.
        this.viewProcessor.eventContent = gameItem.interestedGame.summary;
        this.viewProcessor.playedTimeContent = gameItem.interestedGame.playedTimeContent;
        this.gameItemView.bindData(gameItem.downloadItem, false, 0);
        this.gameItemView.actionButton.setOnClickListener(new FollowDownloadClickListener(this, gameItem));
        this.itemView.setOnClickListener(new MyFollowGameOuterClickListener(this, gameItem));
    }
}
