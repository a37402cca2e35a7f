/*
 * Runs when the load-more footer asks for a retry. It requests the next page from the model
 * through refreshData and sends the result to NextPageCallback, which appends items rather than
 * replacing them.
 */
package cn.brivovia.gamemanager.game.reserve.page.reservelist.fragment;

import cn.brivovia.gamemanager.game.reserve.page.reservelist.model.ReserveGameModel;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class LoadMoreListener implements OnRetryListener {
    final ReserveGameListFragment fragment;
    LoadMoreListener(ReserveGameListFragment reserveGameListFragment) {
        fragment = reserveGameListFragment;
    }

    @Override
    public final void onRetry() {
        ((ReserveGameModel) fragment.getModel()).refreshData(new NextPageCallback(fragment));
    }
}
