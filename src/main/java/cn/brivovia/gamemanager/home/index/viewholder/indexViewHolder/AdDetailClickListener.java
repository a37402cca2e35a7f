/*
 * Routes taps on the game-ad panel's download button through the shared download-click helper,
 * then sends a raw "index" stat. IndexGameAdViewHolder builds one instance in its constructor and
 * sets holder before attaching it, so holder is set before any click arrives.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelGameAd;
import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.stat.StatHelper;

final class AdDetailClickListener extends DebouncedClickListener {
    IndexGameAdViewHolder holder;

    @Override
    public final void onDebouncedClick(View v) {
        PanelGameAd data = (PanelGameAd) this.holder.panelData;
        if (data != null) {
            DownloadButtonClickHelper.handleClickByKeysWithListener(v, data.downLoadItemDataWrapper, data.getPanelStatA1(), "", "1", this.holder.itemView.getContext(), new AdDownloadResultListener(this));
            StatHelper.sendRaw("index", data.getPanelStatA1(), "", "", "1");
        }
    }
}
