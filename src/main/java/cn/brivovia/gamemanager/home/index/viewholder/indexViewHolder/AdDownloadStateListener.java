package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelGameAd;
import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;

import java.util.List;

final class AdDownloadStateListener implements DataChangeListener {
    final PanelGameAd ad;
    final IndexGameAdViewHolder holder;

    AdDownloadStateListener(IndexGameAdViewHolder indexGameAdViewHolder, PanelGameAd panelGameAd) {
        this.holder = indexGameAdViewHolder;
        this.ad = panelGameAd;
    }

    /**
     * Each callback ignores the list it receives and redraws from the ad's own wrapper. The
     * dispatch in IndexGameAdViewHolder.onNotify passes only that wrapper.
     */
    @Override
    public final void onItemsAdded(List<? extends DownLoadItemDataWrapper> list) {
        DownloadButtonHelper.getInstance().updateButtonState(this.holder.downloadButton, null, this.ad.downLoadItemDataWrapper);
    }

    @Override
    public final void onItemsRemoved(List<? extends DownLoadItemDataWrapper> list) {
        DownloadButtonHelper.getInstance().updateButtonState(this.holder.downloadButton, null, this.ad.downLoadItemDataWrapper);
    }

    @Override
    public final void onItemsUpdated(List<? extends DownLoadItemDataWrapper> list) {
        DownloadButtonHelper.getInstance().updateButtonState(this.holder.downloadButton, null, this.ad.downLoadItemDataWrapper);
    }
}
