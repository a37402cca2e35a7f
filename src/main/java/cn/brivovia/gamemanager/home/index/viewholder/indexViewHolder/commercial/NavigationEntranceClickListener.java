/*
 * Handles a debounced tap on a navigation panel entrance. It sends a one-based position statistic,
 * then tries in-app scheme routing with toolbar flags appended to the URL. If routing fails,
 * full-screen pages open the original URL directly. Other pages switch to the "common" page, with
 * the same four toolbar flags passed as JSON extras.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.view.View;

import cn.brivovia.framework.urljump2.JumpUrl;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelEntrance;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexEntrance;
import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.hybird.link.scheme.SchemeRouter;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class NavigationEntranceClickListener extends DebouncedClickListener {
    final IndexNavigationViewHolder holder;
    final PanelEntrance panel;
    final IndexEntrance entrance;

    NavigationEntranceClickListener(IndexNavigationViewHolder indexNavigationViewHolder, PanelEntrance panelEntrance, IndexEntrance indexEntrance) {
        super();
        holder = indexNavigationViewHolder;
        panel = panelEntrance;
        entrance = indexEntrance;
    }

    @Override
    public void onDebouncedClick(final View v) {
        // indexOf gives -1 when the entrance is not in the panel list, which reports position 0.
        // Otherwise the first entrance reports 1.
        int childItemPosition = panel.indexEntrances.indexOf(entrance) + 1;

        // 统计：位置从1开始
        StatHelper.sendRaw("index", panel.getPanelStatA1(), "", "", String.valueOf(childItemPosition));

        String entranceUrl = entrance.entranceUrl;
        // The toolbar query is added only when JumpUrl yields a target. The separator depends on
        // that target: a target that already contains "?" gets "&showToolBarOption=…", and any
        // other target gets "?showToolBarOption=…".
        String target = new JumpUrl(entrance.entranceUrl).target;
        if (target != null) {
            String suffix = target.contains("?") ? "&" : "?";
            entranceUrl = entrance.entranceUrl + suffix + "showToolBarOption=false&showToolBarSearch=true&showToolBarDownload=true&showToolBarMessage=false";
        }
        // Only the routing attempt uses the extended URL. Both fallbacks below use the unmodified
        // entrance URL.
        if (!SchemeRouter.route(entranceUrl, new String[0])) {
            if (entrance.entranceUrl.contains("pageType=fullscreen")) {
                AppUtil.openUrl(entrance.entranceUrl);
            } else {
                // The extras carry the same four toolbar flags as the query string above.
                // JSONException is declared by put, and any such exception is swallowed here.
                JSONObject extra = new JSONObject();
                try {
                    extra.put("showToolBarOption", false);
                    extra.put("showToolBarSearch", true);
                    extra.put("showToolBarDownload", true);
                    extra.put("showToolBarMessage", false);
                } catch (JSONException e) {
                }
                AppUtil.switchToPage("common", extra, entrance.entranceUrl, null);
            }
        }
    }
}
