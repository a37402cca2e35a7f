/*
 * Keeps one recommended game row's download indicator in step with download list events. Each add
 * or change event redraws the state from the wrapper captured at construction, and a removal
 * redraws it with false and 0. The list passed with an event is never read; only the captured
 * wrapper is used.
 */
package cn.brivovia.gamemanager.install.result;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class DownloadStatusCallback implements DataChangeListener {
    final InstallResultFragment.RecommendAdapter.RecommendViewHolder2 holder;
    final DownLoadItemDataWrapper wrapper;

    DownloadStatusCallback(InstallResultFragment.RecommendAdapter.RecommendViewHolder2 holder, DownLoadItemDataWrapper wrapper) {
        this.holder = holder;
        this.wrapper = wrapper;
    }

    @Override
    public final void onItemsAdded(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.updateDownloadState(this.wrapper);
    }

    @Override
    public final void onItemsRemoved(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.updateDownloadState(this.wrapper, false, 0);
    }

    @Override
    public final void onItemsChanged(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.updateDownloadState(this.wrapper);
    }
}
