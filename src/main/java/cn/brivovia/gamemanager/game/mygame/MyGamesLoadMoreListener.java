package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

/**
 * Load-more retry hands off to the fragment's access$6700 call.
 */
final class MyGamesLoadMoreListener implements OnRetryListener {
    final MyGamesFragment fragment;

    MyGamesLoadMoreListener(MyGamesFragment myGamesFragment) {
        this.fragment = myGamesFragment;
    }

    @Override // cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener
    public final void onRetry() {
        MyGamesFragment.access$6700(this.fragment);
    }
}
