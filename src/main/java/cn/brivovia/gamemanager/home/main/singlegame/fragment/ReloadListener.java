/*
 * Appends the recommend block to a GameListFragment when the block's data arrives, but only after
 * the fragment has marked its list as fully loaded.
 */
package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import cn.brivovia.gamemanager.home.main.home.view.RecommendBlock;

final class ReloadListener implements RecommendBlock.RecommendBlockCallback {
    final GameListFragment fragment;
    ReloadListener(GameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDataLoaded() {
        if (fragment.dataLoaded) {
            GameListFragment.appendRecommendBlock(fragment);
        }
    }
}
