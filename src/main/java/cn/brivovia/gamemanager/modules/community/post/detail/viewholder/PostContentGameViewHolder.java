/*
 * Game card inside post content. Binding hands the game and its tracking fields to a
 * HorizontalGameView. Tapping opens the game detail page with ad and recommendation ids and logs
 * game_click; attaching logs game_show. The click and show paths read data2, which the base bind
 * sets.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.lib.view.HorizontalGameView;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentGameData;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.BizLogBuilder;

/**
 * <pre>帖子评论回复游戏 </pre>
 */
public class PostContentGameViewHolder extends AbsPostDetailViewHolder<PostContentGameData> {

    private HorizontalGameView gameView;

    @Override
    public void bindData(PostContentGameData data) {
        bindGame(data);
    }

    public PostContentGameViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View itemView) {
        gameView = (HorizontalGameView) findView(CommunityResources.id.game_item);
        // The listener is set once and reads data2 at click time, so it uses whichever item was
        // bound last. A missing item or game ignores the tap.
        gameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data2 == null || data2.game == null) {
                    return;
                }

                Bundle bundle = new BundleBuilder()
                        .put("gameId", data2.game.getGameId())
                        .put("ad_position", data2.adpId)
                        .put("ad_material", data2.admId)
                        .put("rec_id", data2.recId)
                        .put("content_id", data2.contentId)
                        .create();
                PageType.GAME_DETAIL.open(bundle);

                BizLogBuilder.ofStat("game_click")
                        .put("content_id", data2.contentId)
                        .put("forum_id", data2.boardId)
                        .put("recid", data2.recId)
                        .put("game_id", data2.game.getGameId())
                        .commit();
            }
        });
    }

    public void bindGame(PostContentGameData data) {
        super.bindData(data);
        // data and data2 are the same object here, because super.bindData has just run.
        gameView.setData(data.game, new BundleBuilder()
                .put("content_id", data.contentId)
                .put("forum_id", data.boardId)
                .put("content_id", data2.contentId)
                .put("ad_material", data.admId)
                .put("ad_position", data.adpId)
                .put("rec_id", data2.recId)
                .create());
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        // Logs an impression each time the row is attached, with game_id 0 when the item has no
        // game. It reads data2, so the holder must be bound before it is attached.
        BizLogBuilder.ofStat("game_show")
                .put("content_id", data2.contentId)
                .put("forum_id", data2.boardId)
                .put("recid", data2.recId)
                .put("game_id", data2.game != null ? data2.game.getGameId() : 0)
                .commit();
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
    }
}
