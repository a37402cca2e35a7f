/*
 * Receives a selected article plus a flag that changes how it is handled.
 */
package cn.brivovia.gamemanager.game.article;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;

public interface ArticleSelectListener {
    void onArticleSelected(ArticleInfo articleInfo, boolean z);
}
