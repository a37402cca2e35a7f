/*
 * Delayed task posted by the VIP tip click listener that hides the tip container, reaching the
 * fragment through two owner links.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

final class VipTipHideTask implements Runnable {
    final VipTipClickListener owner;

    VipTipHideTask(VipTipClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.owner.fragment.vipTipContainer.setVisibility(View.GONE);
    }
}
