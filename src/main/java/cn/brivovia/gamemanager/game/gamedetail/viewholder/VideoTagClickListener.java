/*
 * Opens the game article screen on a click, choosing the tab index of the tag whose cateId is 13,
 * or 0 if none matches.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.article.model.ArticleTabInfo;
import cn.brivovia.gamemanager.game.article.model.ArticleTag;

import java.util.List;

final class VideoTagClickListener implements View.OnClickListener {
    final VideoTagViewHolder holder;
    final List tags;

    VideoTagClickListener(VideoTagViewHolder videoTagViewHolder, List list) {
        this.holder = videoTagViewHolder;
        this.tags = list;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens while the holder has no detailModel.
        if (this.holder.detailModel != null) {
            int i = 0;
            // The loop does not break, so the last match wins; cateIds 5, 13, 7, 13 select index
            // 3.
            for (int i2 = 0; i2 < this.tags.size(); i2++) {
                if (((ArticleTag) this.tags.get(i2)).cateId == 13) {
                    i = i2;
                }
            }
            ArticleTabInfo.jumpToGameArticleFragment(this.tags, view.getContext(), this.holder.detailModel.gameId, i, "btn_getmorevideo");
        }
    }
}
