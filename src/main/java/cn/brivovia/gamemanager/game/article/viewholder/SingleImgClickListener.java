/*
 * Click listener for a single-image article row. On click it reads payload2 from its holder, which
 * must be null or an ArticleSelectListener, and when non-null it reports the stored article with
 * false.
 */
package cn.brivovia.gamemanager.game.article.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.article.ArticleSelectListener;
import cn.brivovia.gamemanager.game.article.model.ArticleInfo;

final class SingleImgClickListener implements View.OnClickListener {
    final GameArticleSingleImgViewHolder holder;
    final ArticleInfo info;

    SingleImgClickListener(GameArticleSingleImgViewHolder holder, ArticleInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        ArticleSelectListener listener = (ArticleSelectListener) this.holder.payload2;
        if (listener != null) {
            listener.onArticleSelected(info, false);
        }
    }
}
