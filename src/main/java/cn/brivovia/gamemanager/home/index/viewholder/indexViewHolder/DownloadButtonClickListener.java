/*
 * Debounced click listener for the video card's game download button. On click it asks
 * DownloadButtonClickHelper.payGame to handle payment for the wrapper's game, and passes a
 * PayFirstDownloadCallback that later reads this listener's fields to run the download.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class DownloadButtonClickListener extends DebouncedClickListener {
    final IndexVideoCardViewHolder holder;
    final DownLoadItemDataWrapper wrapper;
    final String statKey;
    final PanelVideo video;

    DownloadButtonClickListener(IndexVideoCardViewHolder holder, DownLoadItemDataWrapper wrapper,
                                String statKey, PanelVideo video) {
        this.holder = holder;
        this.wrapper = wrapper;
        this.statKey = statKey;
        this.video = video;
    }

    @Override
    public final void onDebouncedClick(View view) {
        // The source tag is "sy_" joined to the holder's current panel stat, read at click time;
        // the statKey captured at construction goes only to the callback.
        DownloadButtonClickHelper.payGame(wrapper, new PayFirstDownloadCallback(this, view),
                "sy_" + ((PanelVideo) holder.panelData).getPanelStatA1());
    }
}
