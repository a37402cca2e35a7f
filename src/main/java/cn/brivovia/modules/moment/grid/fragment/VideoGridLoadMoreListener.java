/*
 * Retry callback of the load-more footer. A retry asks the fragment, through its static
 * loadNextPage helper, to fetch the next page again.
 */
package cn.brivovia.modules.moment.grid.fragment;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class VideoGridLoadMoreListener implements OnRetryListener {

    final VideoGridFragment fragment;

    VideoGridLoadMoreListener(VideoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        VideoGridFragment.loadNextPage(fragment);
    }
}
