/*
 * Click handler for the free flow tip: it sends the notification that opens the free flow page,
 * then records a click stat tagged with the home page key.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

final class FreeFlowApplyClickListener implements View.OnClickListener {
    final FreeFlowTipTask owner;

    FreeFlowApplyClickListener(FreeFlowTipTask task) {
        this.owner = task;
    }

    @Override
    public final void onClick(View view) {
        GenericFramework.getInstance().getEnvironment().sendNotification("msg_open_free_flow_page");
        StatManager.getInstance().recordArgs("btn_fishcard", "sy");
    }
}
