/*
 * Handles a tap on one yoyo theme slot. It jumps to the theme URL when the URL is non-empty, then
 * records a click statistic with the slot index, the topic id and the feed id. theme.url must be
 * non-null, because isEmpty is called on it.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.YoyoVideoTheme;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.ArrayList;
import java.util.HashMap;

final class YoyoThemeItemClickListener implements View.OnClickListener {
    final YoyoThemePanelViewHolder owner;
    final YoyoVideoTheme theme;
    final ArrayList siblings;

    YoyoThemeItemClickListener(YoyoThemePanelViewHolder yoyoThemePanelViewHolder, YoyoVideoTheme yoyoVideoTheme, ArrayList arraylist) {
        owner = yoyoThemePanelViewHolder;
        theme = yoyoVideoTheme;
        siblings = arraylist;
    }
    @Override
    public void onClick(View v) {
        if (!theme.url.isEmpty()) {
            UrlJumper.jump(theme.url, null);
        }
        // siblings holds the panel's five slot layouts in order. The tapped view's index is
        // therefore its slot number, from 0 for the big slot to 4, and -1 if v is not among them.
        int index = siblings.indexOf(v);
        HashMap<String, String> mapArgs = new HashMap<>();
        mapArgs.put("k1", String.valueOf(index));
        mapArgs.put("k2", "NONE");
        mapArgs.put("k3", String.valueOf(theme.topicId));
        StatManager.getInstance().recordWithMap("btn_click", "sy_jxxsp_wgg", String.valueOf(theme.feedId), "", mapArgs);
    }
}
