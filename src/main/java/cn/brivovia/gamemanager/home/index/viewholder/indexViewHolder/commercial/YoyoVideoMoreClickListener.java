/*
 * Handles the "more" control on the yoyo video panel. It records a click statistic and reports a
 * different, shorter key through MomentStatHelper; it does not navigate anywhere itself.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.moment.MomentStatHelper;

final class YoyoVideoMoreClickListener implements View.OnClickListener {
    final YoyoVideoPanelViewHolder owner;

    YoyoVideoMoreClickListener(YoyoVideoPanelViewHolder yoyoVideoPanelViewHolder) {
        owner = yoyoVideoPanelViewHolder;
    }
    @Override
    public void onClick(final View v) {
        StatManager.getInstance().recordArgs("btn_click", "sy_yyxspzb_ysjgd");

        MomentStatHelper.reportStat("sy_yyxspzb");
    }
}
