/*
 * Click handler for one recommended article row. It opens the article detail page in the common
 * tab with a JSON payload, then sends the index click stat with the one-based row position. Next
 * it sends a detail_news stat with the params map shared from bind time. Last, it reports the
 * look_new_game_topic task through FollowSyncHelper.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelNewGameRecommend;
import cn.brivovia.hybird.api.bridge.data.FollowSyncHelper;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.JsonUtil;

import java.util.Map;

import org.json.JSONObject;

final class RecommendArticleClickListener implements View.OnClickListener {
    final IndexNewGameRecommendViewHolder holder;
    final ArticleInfo article;
    final PanelNewGameRecommend panel;
    final int index;
    final Map statParams;

    RecommendArticleClickListener(IndexNewGameRecommendViewHolder viewHolder, ArticleInfo info, PanelNewGameRecommend recommend, int position, Map map) {
        holder = viewHolder;
        article = info;
        panel = recommend;
        index = position;
        statParams = map;
    }

    @Override
    public final void onClick(View view) {
        // Payload keys: "id" is the article id, "type" carries cateId, and "a1" is the fixed
        // source "sy_xyqz".
        JSONObject jo = new JSONObject();
        JsonUtil.put(jo, "id", this.article.id);
        JsonUtil.put(jo, "type", this.article.cateId);
        JsonUtil.put(jo, "a1", "sy_xyqz");
        AppUtil.switchToTabPage("common", 0, "/article/detail.html", jo);
        // The row index is reported one-based; the first row is sent as "1".
        StatHelper.sendRaw("index", this.panel.getPanelStatA1(), "", "", String.valueOf(this.index + 1));

        // statParams is the map built when the panel was bound, so its time entry reflects bind
        // time.
        StatManager.getInstance().recordWithMap("detail_news", "sy_xyqz", String.valueOf(this.article.id), String.valueOf(this.article.gameId), this.statParams);

        FollowSyncHelper.uploadTaskAndSyncUserInfo("look_new_game_topic");
    }
}
