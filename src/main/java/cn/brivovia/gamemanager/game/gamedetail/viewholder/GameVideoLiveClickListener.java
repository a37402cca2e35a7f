/*
 * Opens a live video entry in the article section by handing the info's URL to AppUtil.openUrl,
 * then records a stat with the holder's game id.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameVideoInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;

final class GameVideoLiveClickListener implements View.OnClickListener {

    final GameArticleViewHolder holder;
    final GameVideoInfo info;

    GameVideoLiveClickListener(GameArticleViewHolder articleViewHolder, GameVideoInfo gameVideoInfo) {
        holder = articleViewHolder;
        info = gameVideoInfo;
    }

    @Override
    public final void onClick(View v) {
        AppUtil.openUrl(info.url);
        // The game id comes from the holder at click time, not from the video info.
        StatManager.getInstance().recordWithSub("btn_livevideo", "xqy_xq-yxzb", String.valueOf(holder.info.gameId));
    }
}
