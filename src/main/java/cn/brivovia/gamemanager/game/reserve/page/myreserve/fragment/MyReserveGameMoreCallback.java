/*
 * Receives the result of a load-more request and updates the list in place. Unlike the full-load
 * callback, it never switches to the empty or content state, and its failures affect only the
 * footer.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.fragment;

import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.MyReserveGameModel;
import cn.brivovia.library.network.net.model.paging.PageListener;

import java.util.List;

final class MyReserveGameMoreCallback implements PageListener {
    final MyReserveGameFragment fragment;

    MyReserveGameMoreCallback(MyReserveGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object data, Object state) {
        List list = (List) data;
        Integer type = (Integer) state;
        // 1 delivers the next page, 2 signals that the last appended items changed
        if (1 == type.intValue()) {
            // Appends to the rows already shown. An empty page adds nothing, and the footer then
            // follows the model's hasMore flag.
            this.fragment.adapter.addAllData(list);
            if (((MyReserveGameModel) this.fragment.getModel()).hasMore()) {
                this.fragment.showHasMoreState();
            } else {
                this.fragment.showNoMoreState();
            }
        } else if (2 == type.intValue()) {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        // Only the load-more footer shows the error, so rows already loaded stay visible.
        this.fragment.showLoadMoreError();
    }
}
