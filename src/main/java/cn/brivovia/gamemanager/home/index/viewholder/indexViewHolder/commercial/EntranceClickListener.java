/*
 * Handles a tap on one entrance of an extendable function panel. It first tries to route the
 * entrance URL through the in-app scheme router and opens it as a plain URL if routing fails, then
 * records two click statistics for the panel.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelEntrance;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexEntrance;
import cn.brivovia.hybird.link.scheme.SchemeRouter;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;

final class EntranceClickListener implements View.OnClickListener {
    final IndexExtendableFunctionViewHolder holder;
    final IndexEntrance entrance;
    final PanelEntrance panel;
    final int position;

    EntranceClickListener(IndexExtendableFunctionViewHolder indexExtendableFunctionViewHolder, IndexEntrance indexEntrance, PanelEntrance panelEntrance, int i) {
        holder = indexExtendableFunctionViewHolder;
        entrance = indexEntrance;
        panel = panelEntrance;
        position = i;
    }
    @Override
    public void onClick(View v) {
        // AppUtil.openUrl is the fallback and runs only when SchemeRouter.route reports false.
        if (!SchemeRouter.route(entrance.entranceUrl, new String[0])) {
            AppUtil.openUrl(entrance.entranceUrl);
        }

        // position is zero-based, so it is sent one-based: the first entrance (position 0) is
        // reported as "1".
        StatHelper.sendRaw("index", panel.getPanelStatA1(), "", "", String.valueOf(position + 1));

        StatManager.getInstance().recordFields("ad_click", panel.getPanelStatA1(), "", "", "", entrance.statAdId);
    }
}
