/*
 * Handles the "more" link of the article section by jumping to the game article fragment with the
 * holder's article tag list and game id, passing 0 and the source tag "btn_getmore".
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.article.model.ArticleTabInfo;

final class GameArticleMoreClickListener implements View.OnClickListener {

    final GameArticleViewHolder holder;

    GameArticleMoreClickListener(GameArticleViewHolder articleViewHolder) {
        holder = articleViewHolder;
    }

    @Override
    public final void onClick(View v) {
        ArticleTabInfo.jumpToGameArticleFragment(holder.articleInfo.articleTagList, v.getContext(), holder.info.gameId, 0, "btn_getmore");
    }
}
