/*
 * Handles the result of loading the first page of the reserve list. A null or empty list switches
 * the fragment to its empty state. Otherwise the adapter's data is replaced and the footer shows
 * whether more pages remain. Any error shows the full-page error state instead.
 */
package cn.brivovia.gamemanager.game.reserve.page.reservelist.fragment;

import cn.brivovia.gamemanager.game.reserve.page.reservelist.model.ReserveGameModel;
import cn.brivovia.library.network.net.model.paging.PageListener;

import com.norrirel.adapter.observable.TaggedItem;

import java.util.List;

final class FirstPageCallback implements PageListener {
    final ReserveGameListFragment fragment;
    FirstPageCallback(ReserveGameListFragment reserveGameListFragment) {
        fragment = reserveGameListFragment;
    }
    @Override
    public final void onSuccess(Object o, Object o1) {
        List<TaggedItem> list = (List<TaggedItem>) o;
        if (list == null || list.isEmpty()) {
            fragment.showEmptyState();
        } else {
            fragment.showContentState();
            fragment.adapter.replaceData(list);
            // hasMore reads the pagination that ReserveGameListCallback stored before calling this
            // listener, so it reflects the page just loaded.
            if (((ReserveGameModel) fragment.getModel()).hasMore()) {
                fragment.showHasMoreState();
            } else {
                fragment.showNoMoreState();
            }
        }
    }

    @Override
    public final void onError(int i, String s) {
        fragment.showErrorState();
    }
}
