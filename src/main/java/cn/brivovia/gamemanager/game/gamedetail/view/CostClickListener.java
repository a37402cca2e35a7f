/*
 * When the cost layout has a non-empty label, records a btn_click stat with the layout's subLabel
 * and opens the label through UrlJumper; an empty label makes a tap do nothing.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.StringUtils2;

final class CostClickListener implements View.OnClickListener {
    final GameCostLayout layout;

    CostClickListener(GameCostLayout gameCostLayout) {
        this.layout = gameCostLayout;
    }

    @Override
    public final void onClick(View view) {
        if (!StringUtils2.isEmpty(this.layout.label)) {
            StatManager.getInstance().recordWithSub("btn_click", "zq_xq-cxts", this.layout.subLabel);
            UrlJumper.jump(this.layout.label, null);
        }
    }
}
