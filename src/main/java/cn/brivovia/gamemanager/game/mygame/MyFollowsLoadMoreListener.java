/*
 * When retry is used on the load-more footer of the follows list, asks the fragment to send its
 * subscribed-games request again.
 */
package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class MyFollowsLoadMoreListener implements OnRetryListener {
    final MyFollowsFragment fragment;

    MyFollowsLoadMoreListener(MyFollowsFragment myFollowsFragment) {
        this.fragment = myFollowsFragment;
    }

    @Override // cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener
    public final void onRetry() {
        this.fragment.requestSubscribedGames();
    }
}
