package cn.brivovia.gamemanager.game.newgame.fragment;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

/**
 * Load-more row handler for the section list: asks for the page after the last one loaded.
 */
final class SectionLoadMoreRetryListener implements OnRetryListener {
    final SectionFragment sectionFragment;

    SectionLoadMoreRetryListener(SectionFragment sectionFragment2) {
        this.sectionFragment = sectionFragment2;
    }

    @Override
    public final void onRetry() {
        this.sectionFragment.loadNextPage();
    }
}
