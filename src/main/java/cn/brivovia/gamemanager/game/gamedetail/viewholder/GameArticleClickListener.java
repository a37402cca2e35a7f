/*
 * Opens an article from the game detail article list and records the click. It passes the article
 * id and category id as JSON extras to the common tab page at the article detail path. It then
 * logs a stat with the article id, the holder's game id and a two-entry attribute map.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameArticle;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class GameArticleClickListener implements View.OnClickListener {

    final GameArticleViewHolder holder;
    final GameArticle article;

    GameArticleClickListener(GameArticleViewHolder articleViewHolder, GameArticle gameArticle) {
        holder = articleViewHolder;
        article = gameArticle;
    }

    @Override
    public final void onClick(View v) {
        JSONObject extra = new JSONObject();
        DensityUtil.putValue(extra, "id", article.id);
        DensityUtil.putValue(extra, "type", article.cateId);
        AppUtil.switchToTabPage("common", 0, "/article/detail.html", extra);

        // Capacity 2 matches the two attributes put below. The time value is taken when the click
        // happens.
        Map<String, String> attrs = new HashMap<>(2);
        attrs.put("businessId", "KHD");
        attrs.put("time", DateTimeUtil.currentDateTimeString());
        StatManager.getInstance().recordWithMap("detail_news", "zq_yxzx", String.valueOf(article.id), String.valueOf(holder.info.gameId), attrs);
    }
}
