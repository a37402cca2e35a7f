/*
 * Click listener for a no-image article row. When clicked, it casts the holder's payload2 to
 * ArticleSelectListener and, if that is non-null, reports the article captured at construction
 * with false.
 */
package cn.brivovia.gamemanager.game.article.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.article.ArticleSelectListener;
import cn.brivovia.gamemanager.game.article.model.ArticleInfo;

final class NoImgClickListener implements View.OnClickListener {
    final GameArticleNoImgViewHolder holder;
    final ArticleInfo info;

    NoImgClickListener(GameArticleNoImgViewHolder holder, ArticleInfo info) {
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
