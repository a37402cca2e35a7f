/*
 * Runnable that applies a fetched page of games to the category fragment's list. A load-more page
 * uses the list's current category name and a trailing true flag. A first page also resets the
 * header from the info and passes the fragment's selected stat flag. In both cases the footer is
 * marked complete and the state view switches to content.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import cn.brivovia.gamemanager.home.category.detail.model.AdpGamesInfo;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import java.util.List;

final class GameListUpdateTask implements Runnable {
    final CategoryDetailFragment fragment;

    final boolean isLoadMore;

    final List games;

    final String sortFlag;

    final int page;

    final String tag;

    final String source;

    final AdpGamesInfo info;

    GameListUpdateTask(CategoryDetailFragment fragment, boolean isLoadMore, List games, String sortFlag, int page, String tag, String source, AdpGamesInfo info) {
        this.fragment = fragment;
        this.isLoadMore = isLoadMore;
        this.games = games;
        this.sortFlag = sortFlag;
        this.page = page;
        this.tag = tag;
        this.source = source;
        this.info = info;
    }

    @Override
    public final void run() {
        if (isLoadMore) {
            fragment.gameRecyclerView.setData(games, sortFlag, page, tag, source, fragment.gameRecyclerView.cateName, true);
        } else {
            // The header is refreshed only for a first page. A load-more page leaves it as it was,
            // so info is not read on that path.
            fragment.gameRecyclerView.setHeader(info);
            fragment.gameRecyclerView.setData(games, sortFlag, page, tag, source, fragment.getSelectedStatFlag());
        }
        // Runs on both paths, so the footer is not left in its loading state once data has
        // arrived.
        fragment.gameRecyclerView.loadMoreView.loadComplete();
        fragment.stateView.setViewState(NGStateView.ViewState.CONTENT);
    }
}
