/*
 * Click handler for the VIP tip. It opens the renewal notice page and hides the tip one second
 * later through a posted task. It stores the clicked flag for this status, which
 * VipTipRequestCallback reads to suppress the tip, and records a stat with the user id.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;

final class VipTipClickListener implements View.OnClickListener {
    final VipTipRequestCallback owner;
    final int status;

    VipTipClickListener(VipTipRequestCallback owner, int status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public final void onClick(View view) {
        AppUtil.openUrl("/vip/notice.html?cfrom=renewalnotice");
        this.owner.fragment.vipTipContainer.postDelayed(new VipTipHideTask(this), 1000);
        AppVersionStep.getInstance().getStorage().putBoolean(this.owner.fragment.getVipClickedKey(this.status), true);
        StatManager.getInstance().recordWithSub("btn_check", "tab_mygame", String.valueOf(AccountManagerProvider.getInstance().getUserId()));
    }
}
