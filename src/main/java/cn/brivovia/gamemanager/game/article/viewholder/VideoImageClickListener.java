/*
 * Click listener for a video row's cover image. On click it reads payload2 from its holder and, if
 * non-null, reports the stored article with true, the only listener here that passes true.
 */
package cn.brivovia.gamemanager.game.article.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.article.ArticleSelectListener;
import cn.brivovia.gamemanager.game.article.model.ArticleInfo;

final class VideoImageClickListener implements View.OnClickListener {
    final GameArticleVideoViewHolder holder;
    final ArticleInfo info;

    VideoImageClickListener(GameArticleVideoViewHolder holder, ArticleInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        ArticleSelectListener listener = (ArticleSelectListener) this.holder.payload2;
        if (listener != null) {
            listener.onArticleSelected(info, true);
        }
    }
}
