/*
 * Retry handler for the load-more footer of the download manager list. A retry simply reruns the
 * fragment's recommendation load, so the same request is made again.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class DownLoadLoadMoreListener implements OnRetryListener {
    final DownLoadManagerFragment fragment;

    DownLoadLoadMoreListener(DownLoadManagerFragment downLoadManagerFragment) {
        this.fragment = downLoadManagerFragment;
    }

    @Override
    public final void onRetry() {
        DownLoadManagerFragment.loadRecommend(this.fragment);
    }
}
