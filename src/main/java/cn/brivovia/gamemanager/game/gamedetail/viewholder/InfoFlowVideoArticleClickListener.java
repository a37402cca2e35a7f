/*
 * Opens the article behind a video info-flow item through the holder's openArticle. It then sends
 * a raw info-flow stat with the game id and the holder's position. Unlike the single-image article
 * listener, it does not call markRead.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.library.stat.StatHelper;

final class InfoFlowVideoArticleClickListener implements View.OnClickListener {

    final InfoFlowVideoViewHolder holder;

    InfoFlowVideoArticleClickListener(InfoFlowVideoViewHolder zqClubViewHolder) {
        holder = zqClubViewHolder;
    }

    @Override
    public final void onClick(View v) {
        holder.openArticle(((ArticleInfo) holder.data2.data).id, ((ArticleInfo) holder.data2.data).cateId);

        StatHelper.sendRaw("infoflow", "zq_xxl", String.valueOf(holder.info.gameId), null, String.valueOf(holder.position));

    }
}
