package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

/**
 * Load-more retry asks the fragment for the next recommended games.
 */
final class MyGamesLoadMoreListener implements OnRetryListener {
    final MyGamesFragment fragment;

    MyGamesLoadMoreListener(MyGamesFragment myGamesFragment) {
        this.fragment = myGamesFragment;
    }

    @Override // cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener
    public final void onRetry() {
        MyGamesFragment.requestRecommendGames(this.fragment);
    }
}
