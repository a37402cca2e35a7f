/*
 * Close handler for the VIP tip. It hides the tip at once and stores the clicked flag for this
 * status, so later request callbacks can suppress the tip. It also records a close stat with the
 * user id.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.tracking.StatManager;

final class VipTipCloseListener implements View.OnClickListener {
    final VipTipRequestCallback owner;
    final int status;

    VipTipCloseListener(VipTipRequestCallback owner, int status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public final void onClick(View view) {
        this.owner.fragment.vipTipContainer.setVisibility(View.GONE);
        AppVersionStep.getInstance().getStorage().putBoolean(this.owner.fragment.getVipClickedKey(this.status), true);
        StatManager.getInstance().recordWithSub("btn_close", "tab_mygame", String.valueOf(AccountManagerProvider.getInstance().getUserId()));
    }
}
