/*
 * Handles the load-more footer's retry hook by calling the model's refreshData. Results go to
 * MyReserveGameMoreCallback, which appends rows rather than replacing them.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.fragment;

import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.MyReserveGameModel;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class MyReserveGameLoadMoreListener implements OnRetryListener {
    final MyReserveGameFragment fragment;

    MyReserveGameLoadMoreListener(MyReserveGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        ((MyReserveGameModel) this.fragment.getModel()).refreshData(new MyReserveGameMoreCallback(this.fragment));
    }
}
