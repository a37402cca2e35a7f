/*
 * Applies the result of a player image page request to PlayerImageListFragment, choosing between
 * error, empty and content states. The isRefresh flag, fixed at construction, separates a refresh
 * from a load-more, and gzoneBigMode keeps the page in the content state where the normal mode
 * shows a full-page error or empty view. A valid page is appended to both the adapter and
 * playerItems and advances currentPage.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

final class PlayerListRequestCallback implements RequestManager.RequestListener2 {
    final PlayerImageListFragment fragment;

    /**
     * True for a refresh request; a zero total or an error then changes the whole page instead of
     * only the load-more footer.
     */
    final boolean isRefresh;

    PlayerListRequestCallback(PlayerImageListFragment playerImageListFragment, boolean refresh) {

        this.fragment = playerImageListFragment;
        this.isRefresh = refresh;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (fragment.isAdded()) {
            // pageInfo is overwritten before it is checked, so the fragment holds null whenever
            // the bundle carries no page.
            fragment.pageInfo = (PageInfo) bundle.getParcelable("page");
            ArrayList<GamePlayerImgInfo> list = bundle.getParcelableArrayList("list");
            if (fragment.pageInfo == null || list == null) {
                if (!fragment.gzoneBigMode) {
                    fragment.setViewState(NGStateView.ViewState.ERROR);
                } else {
                    fragment.setViewState(NGStateView.ViewState.CONTENT);
                    if (fragment.loadMoreView != null) {
                        fragment.loadMoreView.showNoMore();
                    }
                }
            } else if (fragment.pageInfo.total != 0 || !isRefresh) {
                fragment.setViewState(NGStateView.ViewState.CONTENT);
                // Both the adapter and playerItems are appended with the same list; playerItems is
                // the list the item click listener searches.
                fragment.wrapperAdapter.addItems(list);
                fragment.playerItems.addAll(list);
                // The next request starts from pageInfo.nextPage, and retries and refreshes reuse
                // this value.
                fragment.currentPage = fragment.pageInfo.nextPage;
                if (fragment.isLastPage(fragment.pageInfo)) {
                    if (fragment.loadMoreView != null) {
                        fragment.loadMoreView.showNoMore();
                    }
                } else if (fragment.loadMoreView != null) {
                    fragment.loadMoreView.onLoadMoreComplete();
                }
            } else if (!fragment.gzoneBigMode) {
                fragment.showEmptyState();
            } else {
                fragment.setViewState(NGStateView.ViewState.CONTENT);
                fragment.wrapperAdapter.addItems(new ArrayList());
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorCode, int errScope, String str) {
        if (fragment.isAdded()) {
            // A refresh error in the normal mode shows the full-page error; in every other case
            // the content stays and only the footer shows a load error.
            if (isRefresh) {
                if (!fragment.gzoneBigMode) {
                    fragment.setViewState(NGStateView.ViewState.ERROR);
                } else {
                    fragment.setViewState(NGStateView.ViewState.CONTENT);
                    if (fragment.loadMoreView != null) {
                        fragment.loadMoreView.showLoadError();
                    }
                }
            } else {
                fragment.setViewState(NGStateView.ViewState.CONTENT);
                if (fragment.loadMoreView != null) {
                    fragment.loadMoreView.showLoadError();
                }
            }
        }
    }
}
