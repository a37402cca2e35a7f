/*
 * Handles related-game items. Both exposure and click report the game id, the holder's resolved
 * fragment and the recommendation id, and a click then opens that game's detail page.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.game.detail.intro.stat.IntroStatistics;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;

public class GameIntroRelatedGameHandler implements ItemEventHandler<GameIntroRelatedGameItemViewHolder, Game> {
    @Override
    public void onItemExpose(GameIntroRelatedGameItemViewHolder holder, Game game) {
        reportGameExpose(holder, game);
    }

    @Override
    public void onItemClick(GameIntroRelatedGameItemViewHolder holder, Game game) {
        openGameDetail(holder, game);
    }

    public void openGameDetail(GameIntroRelatedGameItemViewHolder holder, Game game) {
        IntroStatistics.reportGameClick(game.getGameId(), holder.resolveFragment(), game.getRecId());
        // from_column joins "jj" and the resolved fragment with an underscore, so a fragment value
        // f gives "jj_f".
        Navigation.navigate(PageType.GAME_DETAIL, new BundleBuilder()
                .put("gameId", game.getGameId())
                .put("from_column", String.format("%s_%s", "jj", holder.resolveFragment()))
                .put("rec_id", game.getRecId())
                .create());
    }

    public void reportGameExpose(GameIntroRelatedGameItemViewHolder holder, Game game) {
        IntroStatistics.reportGameShow(game.getGameId(), holder.resolveFragment(), game.getRecId());
    }
}
