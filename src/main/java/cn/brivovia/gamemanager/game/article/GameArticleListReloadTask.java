/*
 * Runnable that calls the list fragment's static showContentAndReload helper, so that call can be
 * posted or scheduled.
 */
package cn.brivovia.gamemanager.game.article;

final class GameArticleListReloadTask implements Runnable {
    final GameArticleListFragment fragment;

    GameArticleListReloadTask(GameArticleListFragment gameArticleListFragment) {
        this.fragment = gameArticleListFragment;
    }

    @Override
    public final void run() {
        GameArticleListFragment.showContentAndReload(this.fragment);
    }
}
