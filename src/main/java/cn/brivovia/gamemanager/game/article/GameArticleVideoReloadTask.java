/*
 * Runnable that calls the video fragment's showContentAndReload, which switches to the content
 * view and reloads; setUserVisibleHint posts it with a delay.
 */
package cn.brivovia.gamemanager.game.article;

final class GameArticleVideoReloadTask implements Runnable {
    final GameArticleVideoFragment fragment;

    GameArticleVideoReloadTask(GameArticleVideoFragment gameArticleVideoFragment) {
        this.fragment = gameArticleVideoFragment;
    }

    @Override
    public final void run() {
        GameArticleVideoFragment.showContentAndReload(this.fragment);
    }
}
