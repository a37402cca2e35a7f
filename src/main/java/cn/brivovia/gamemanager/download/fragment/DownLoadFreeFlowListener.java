/*
 * Handles the two actions of the free-flow banner in the download manager list. Closing removes
 * the banner's view holder from the fragment's adapter. Opening dispatches the free-flow page
 * message through the navigator and records a click stat with the "xzgl" argument.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

final class DownLoadFreeFlowListener implements FreeFlowViewHolder.FreeFlowListener {
    final DownLoadManagerFragment fragment;
    final FreeFlowViewHolder holder;

    DownLoadFreeFlowListener(DownLoadManagerFragment fragment, FreeFlowViewHolder freeFlowViewHolder) {
        this.fragment = fragment;
        this.holder = freeFlowViewHolder;
    }

    @Override
    public final void onClose() {
        this.fragment.adapter.removeItem(this.holder);
    }

    @Override
    public final void onOpen() {
        GenericFramework.getInstance().getNavigator().dispatch("msg_open_free_flow_page");
        StatManager.getInstance().recordArgs("btn_fishcard", "xzgl");
    }
}
