/*
 * Picks a view-type number for each article row from that article's type field, so a view-type
 * registry can choose how the row is shown.
 */
package cn.brivovia.gamemanager.game.article;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

final class ArticleItemTypeResolver implements ViewTypeRegistry.PositionFinder<ArticleInfo> {
    final GameArticleListFragment fragment;

    ArticleItemTypeResolver(GameArticleListFragment gameArticleListFragment) {
        this.fragment = gameArticleListFragment;
    }

    @Override
    public final int findPosition(List<ArticleInfo> list, int i) {
        // Type 0 and any unlisted type give 1, types 1 and 3 share 2, and type 2 gives 3; for
        // example, type 7 yields 1.
        switch (list.get(i).type) {
            case 0:
            default:
                return 1;
            case 1:
            case 3:
                return 2;
            case 2:
                return 3;
        }
    }
}
