/*
 * Receives the single page from GameTagDataSource and sets the fragment's view state: empty for a
 * null or empty list, otherwise content plus the rows given to the adapter.
 */
package cn.brivovia.gamemanager.game.gamedetail.tag.fragment;

import cn.brivovia.library.network.net.model.paging.PageListener;

import java.util.List;

final class GameTagLoadCallback implements PageListener {
    final GameTagListFragment fragment;

    GameTagLoadCallback(GameTagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object data, Object object1) {
        List list = (List) data;
        if (list == null || list.isEmpty()) {
            this.fragment.showEmptyState();
            return;
        }
        this.fragment.showContentState();
        this.fragment.adapter.replaceData(list);
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        // Only the error state is shown; errorCode and errorMsg are dropped.
        this.fragment.showErrorState();
    }
}
