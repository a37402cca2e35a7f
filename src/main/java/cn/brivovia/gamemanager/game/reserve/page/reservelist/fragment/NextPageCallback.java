/*
 * Handles each follow-up page. Its items are appended after the existing ones, and the footer then
 * shows whether the model's pagination still has a next page. A failure only marks the footer as
 * errored and leaves the items already shown in place.
 */
package cn.brivovia.gamemanager.game.reserve.page.reservelist.fragment;

import cn.brivovia.gamemanager.game.reserve.page.reservelist.model.ReserveGameModel;
import cn.brivovia.library.network.net.model.paging.PageListener;

import com.norrirel.adapter.observable.TaggedItem;

import java.util.List;

final class NextPageCallback implements PageListener {
    final ReserveGameListFragment fragment;
    NextPageCallback(ReserveGameListFragment reserveGameListFragment) {
        fragment = reserveGameListFragment;
    }


    @Override
    public final void onSuccess(Object o, Object o1) {
        List<TaggedItem> list = (List<TaggedItem>) o;

        fragment.adapter.addAllData(list);
        if (((ReserveGameModel) fragment.getModel()).hasMore()) {
            fragment.showHasMoreState();
        } else {
            fragment.showNoMoreState();
        }

    }

    @Override
    public final void onError(int i, String s) {
        fragment.showLoadMoreError();
    }
}
