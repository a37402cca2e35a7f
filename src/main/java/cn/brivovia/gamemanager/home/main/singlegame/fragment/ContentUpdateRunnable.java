/*
 * Pushes one page of fetched rows into a GameListFragment's adapter and then switches its state
 * view to show content. It is posted to the recycler view, so it runs on the UI thread.
 */
package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import java.util.List;

final class ContentUpdateRunnable implements Runnable {
    final GameListFragment fragment;
    final List dataWrapperList;
    ContentUpdateRunnable(GameListFragment fragment, List list) {
        this.fragment = fragment;
        this.dataWrapperList = list;
    }

    @Override
    public final void run() {
        // An empty adapter has its data replaced, so the first page starts clean; later pages are
        // appended after the existing rows.
        if (fragment.adapter.dataList.isEmpty()) {
            fragment.adapter.replaceData(dataWrapperList);
        } else {
            fragment.adapter.addAllData(dataWrapperList);
        }
        fragment.stateView.setViewState(NGStateView.ViewState.CONTENT);
    }
}
