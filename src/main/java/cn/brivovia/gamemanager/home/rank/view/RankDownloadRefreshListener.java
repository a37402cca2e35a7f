/*
 * Refreshes the recommendation area of one rank row's expanded view whenever a download starts,
 * resumes or is retried. The event lists are ignored: all three events lead to the same
 * refreshRecommend call on the holder's expand view, whichever items changed.
 */
package cn.brivovia.gamemanager.home.rank.view;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class RankDownloadRefreshListener implements DataChangeListener {
    final RankGameListRecyclerView.GameItemViewHolder holder;

    RankDownloadRefreshListener(RankGameListRecyclerView.GameItemViewHolder gameItemViewHolder) {
        this.holder = gameItemViewHolder;
    }

    @Override
    public final void onStartDownload(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.expandView.refreshRecommend();
    }

    @Override
    public final void onResumeDownload(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.expandView.refreshRecommend();
    }

    @Override
    public final void onRetryDownload(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.expandView.refreshRecommend();
    }
}
