/*
 * Handles the two actions of the free-flow banner in the game upgrade list. Closing removes the
 * banner's view holder from the fragment's adapter. Opening dispatches the free-flow page message
 * through the navigator and records a click stat with the "yxgx" argument.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

final class MyGamesFreeFlowListener implements FreeFlowViewHolder.FreeFlowListener {
    final MyGamesUpgradeFragment fragment;
    final FreeFlowViewHolder holder;

    MyGamesFreeFlowListener(MyGamesUpgradeFragment myGamesUpgradeFragment, FreeFlowViewHolder freeFlowViewHolder) {
        this.fragment = myGamesUpgradeFragment;
        this.holder = freeFlowViewHolder;
    }

    @Override
    public final void onClose() {
        this.fragment.adapter.removeItem(this.holder);
    }

    @Override
    public final void onOpen() {
        GenericFramework.getInstance().getNavigator().dispatch("msg_open_free_flow_page");
        StatManager.getInstance().recordArgs("btn_fishcard", "yxgx");
    }
}
