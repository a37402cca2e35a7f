/*
 * Rebinds the tapped game view to the replacement game once the fade-out half of the switch
 * animation ends.
 */
package cn.brivovia.library.uilib.generic.recommend.adapter;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class DownloadActionCallback implements RCBaseViewHolder.AnimationEndCallback {

    final DownloadResultListener parent;
    final DownLoadItemDataWrapper wrapper;

    DownloadActionCallback(DownloadResultListener downloadResultListener, DownLoadItemDataWrapper wrapper) {



        this.parent = downloadResultListener;
        this.wrapper = wrapper;
    }

    @Override
    public final void onEnd() {
        // The view is reached through DownloadResultListener and then its DownloadStateListener.
        // It runs while the icon and texts are faded out, so the new data appears as they fade
        // back in.
        parent.parent.gameItemView.bindData(wrapper);
    }
}
