/*
 * Click handler set as the video fragment's error-retry listener; a click switches back to the
 * content view and reloads through showContentAndReload.
 */
package cn.brivovia.gamemanager.game.article;

import android.view.View;

final class VideoListRetryClickListener implements View.OnClickListener {
    final GameArticleVideoFragment fragment;

    VideoListRetryClickListener(GameArticleVideoFragment gameArticleVideoFragment) {
        this.fragment = gameArticleVideoFragment;
    }

    @Override
    public final void onClick(View view) {
        GameArticleVideoFragment.showContentAndReload(this.fragment);
    }
}
