/*
 * Rebinds the click listener's holder to its current panel data when the result bundle reports a
 * successful download-task check; a false or missing flag changes nothing.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

class AdDownloadResultListener extends IResultListener {
    final AdDetailClickListener clickListener;

    AdDownloadResultListener(AdDetailClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(Bundle bundle) {
        if (bundle.getBoolean("bundle_download_task_check_success")) {
            clickListener.holder.bindPanelData(clickListener.holder.panelData);
        }
    }
}
