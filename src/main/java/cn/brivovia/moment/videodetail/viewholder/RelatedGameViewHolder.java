/*
 * Binds a VideoGameInfoVO to a horizontal game card in a list row. bindView looks up the card and
 * installs a click listener that reads getData() at tap time. A tap opens the game detail page
 * with the game, rec and content ids and logs game_click. setData2 passes the game and extra ids
 * to the card, and each attach logs game_show from the item's stat map. setData2 depends on
 * bindView having run first, because it uses gameView.
 */
package cn.brivovia.moment.videodetail.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.video.R;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.moment.videodetail.model.pojo.VideoGameInfoVO;
import cn.brivovia.moment.videodetail.view.game.HorizontalGameView;

public class RelatedGameViewHolder extends BizLogItemViewHolder<VideoGameInfoVO> implements NotificationListener {
    public static final int VIEW_TYPE_GAME = 1103;
    public static final int LAYOUT_ID = R.layout.layout_video_detail_game_info_vh;

    private HorizontalGameView gameView;

    public RelatedGameViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindView(View itemView) {

        gameView = (HorizontalGameView) findView(R.id.game_item);

        gameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap before data is bound, or on an item without a game, does nothing.
                if (getData() == null || getData().getGame() == null) {
                    return;
                }
                Game game = getData().getGame();

                Bundle bundle = new BundleBuilder()
                        .put("gameId", game.getGameId())
                        .put("rec_id", getData().getRecId())
                        .put("content_id", getData().getContentId())
                        .create();

                // The same item's stat map is logged after the jump is requested.
                PageType.GAME_DETAIL.jumpTo(bundle);

                BizLogBuilder.ofStat("game_click")
                        .putMap(getData().buildStatMap())
                        .commit();
            }
        });

    }

    /**
     * super runs first so that getData() below returns this item's rec id.
     */
    @Override
    public void setData2(VideoGameInfoVO data) {
        super.setData2(data);
        gameView.setData(data.getGame(),new BundleBuilder()
                .put("content_id", data.getContentId())
                .put("forum_id", data.getBoardId())
                .put("content_id", data.getContentId())
                .put("rec_id", getData().getRecId())
                .create());
    }

    /**
     * Logs on every attach, so re-attaching the same row logs game_show again.
     */
    @Override
    public void notifyAttached() {
        super.notifyAttached();
        BizLogBuilder.ofStat("game_show")
                .putMap(getData().buildStatMap())
                .commit();
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
    }

}
