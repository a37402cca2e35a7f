/*
 * Retry handler for the theme flow's load-more footer. Each retry is passed straight to the
 * fragment's onRelease.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class ThemeFlowLoadMoreListener implements OnRetryListener {
    final ThemeFlowBaseFragment fragment;

    ThemeFlowLoadMoreListener(ThemeFlowBaseFragment themeFlowBaseFragment) {
        this.fragment = themeFlowBaseFragment;
    }

    @Override
    public final void onRetry() {
        this.fragment.onRelease();
    }
}
