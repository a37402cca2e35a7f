/*
 * Opens the article bound to a single-image info-flow item using the ArticleInfo id and category
 * id from data2.data, then marks the holder as read.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;

final class InfoFlowSingleImgArticleClickListener implements View.OnClickListener {

    final InfoFlowSingleImgViewHolder holder;

    InfoFlowSingleImgArticleClickListener(InfoFlowSingleImgViewHolder zqClubViewHolder) {
        holder = zqClubViewHolder;
    }

    @Override
    public final void onClick(View v) {
        holder.openArticle(((ArticleInfo) holder.data2.data).id, ((ArticleInfo) holder.data2.data).cateId);
        holder.markRead();
    }
}
