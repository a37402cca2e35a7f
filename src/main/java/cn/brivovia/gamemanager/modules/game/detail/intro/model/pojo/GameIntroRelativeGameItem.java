/*
 * Intro item for related games that also owns a recommendation loader, so the column can fetch
 * more games later through refresh.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo;

import cn.brivovia.gamemanager.model.common.Title;
import cn.brivovia.gamemanager.model.game.RecommendColumn;
import cn.brivovia.gamemanager.recommend.RecommendColumnLoader;
import cn.brivovia.gamemanager.recommend.pojo.RecommendContext;
import cn.brivovia.gamemanager.recommend.pojo.RecommendPage;
import cn.brivovia.library.network.ListDataCallback;

import java.util.ArrayList;

public class GameIntroRelativeGameItem extends GameIntroItem<RecommendColumn> {
    private RecommendColumnLoader mRecommendModel;

    /**
     * recommendColumn must not be null, because its column id and item size are read here.
     */
    public GameIntroRelativeGameItem(String currentPage, String fromPage, int gameId, int itemType, RecommendColumn recommendColumn, Title title) {
        super(gameId, itemType, recommendColumn, title);
        mRecommendModel = new RecommendColumnLoader("9app_gamezone_related");

        RecommendPage recommendPage = new RecommendPage();
        recommendPage.columnId = recommendColumn.getColumnId();
        // The loader asks for column page 2 with column size 4. The item size comes from the
        // column and falls back to 4 when it is 0 or less, so 6 stays 6 and 0 becomes 4.
        recommendPage.columnPage = 2;
        recommendPage.columnSize = 4;
        recommendPage.itemSize = recommendColumn.recommendItemSize > 0 ? recommendColumn.recommendItemSize : 4;
        mRecommendModel.setPage(recommendPage);

        RecommendContext context = new RecommendContext();
        context.downloadState = 0;
        context.currentPage = currentPage;
        context.fromPage = fromPage;
        // The game id goes into the context as a string, and downloadState starts at 0.
        context.game = String.valueOf(gameId);
        mRecommendModel.setContext(context);
    }

    public void refresh(ListDataCallback<ArrayList<RecommendColumn>, Void> callback) {
        // Reloads through the loader with true as its first argument, using the page and context
        // set in the constructor.
        mRecommendModel.reload(true, callback);
    }
}
