/*
 * Opens the article behind a no-image info-flow item using the id and cateId from data2.data, then
 * marks the item read.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;

final class NoImgArticleClickListener implements View.OnClickListener {
    final InfoFlowNoImgViewHolder holder;

    NoImgArticleClickListener(InfoFlowNoImgViewHolder infoFlowNoImgViewHolder) {
        this.holder = infoFlowNoImgViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Assumes data2.data is an ArticleInfo; any other type throws ClassCastException before
        // anything opens.
        this.holder.openArticle(((ArticleInfo) this.holder.data2.data).id, ((ArticleInfo) this.holder.data2.data).cateId);
        this.holder.markRead();
    }
}
