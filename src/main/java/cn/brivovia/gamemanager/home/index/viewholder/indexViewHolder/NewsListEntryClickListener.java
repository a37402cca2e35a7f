/*
 * Click handler for the recommendation panel's "more" entry. At click time it reads the holder's
 * current panel and does nothing when none is bound. Otherwise it opens panelUrl through AppUtil
 * only when UrlSchemeUtil does not report it as a supported scheme (checked with an empty extra
 * list). It sends the pg_newslist stat in both cases.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelNewGameRecommend;
import cn.brivovia.hybird.link.scheme.UrlSchemeUtil;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;

final class NewsListEntryClickListener implements View.OnClickListener {
    final IndexNewGameRecommendViewHolder holder;

    NewsListEntryClickListener(IndexNewGameRecommendViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        PanelNewGameRecommend panel = (PanelNewGameRecommend) holder.panelData;
        if (panel != null) {
            if (!UrlSchemeUtil.isSupportedScheme(panel.panelUrl, new String[0])) {
                AppUtil.openUrl(panel.panelUrl);
            }
            StatManager.getInstance().recordWithThree("pg_newslist", "sy_xyqz", null, null);
        }
    }
}
