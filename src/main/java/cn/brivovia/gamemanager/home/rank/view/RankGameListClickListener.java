/*
 * Click handler that asks RankGameListFragment to load its rank list each time the view is
 * clicked.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.view.View;

final class RankGameListClickListener implements View.OnClickListener {
    final RankGameListFragment fragment;

    RankGameListClickListener(RankGameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadRankList();
    }
}
