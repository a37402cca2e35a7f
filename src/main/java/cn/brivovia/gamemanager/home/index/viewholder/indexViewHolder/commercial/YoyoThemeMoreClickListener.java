/*
 * Handles the "more" control on the yoyo theme panel. It records a click statistic and reports the
 * same key through MomentStatHelper; it does not navigate anywhere itself.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.moment.MomentStatHelper;

final class YoyoThemeMoreClickListener implements View.OnClickListener {
    final YoyoThemePanelViewHolder owner;

    YoyoThemeMoreClickListener(YoyoThemePanelViewHolder yoyoThemePanelViewHolder) {
        owner = yoyoThemePanelViewHolder;
    }
    @Override
    public void onClick(View v) {
        StatManager.getInstance().recordArgs("btn_click", "sy_jxxsp_wgg");
        MomentStatHelper.reportStat("sy_jxxsp_wgg");
    }
}
