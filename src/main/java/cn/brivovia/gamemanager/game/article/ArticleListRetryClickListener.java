/*
 * Click handler that passes its stored fragment to the list fragment's static showContentAndReload
 * helper.
 */
package cn.brivovia.gamemanager.game.article;

import android.view.View;

final class ArticleListRetryClickListener implements View.OnClickListener {
    final GameArticleListFragment fragment;

    ArticleListRetryClickListener(GameArticleListFragment gameArticleListFragment) {
        this.fragment = gameArticleListFragment;
    }

    @Override
    public final void onClick(View view) {
        GameArticleListFragment.showContentAndReload(this.fragment);
    }
}
