/*
 * Pay callback created by DownloadClickListener: once the pay step reports a status change, it
 * runs the shared download-button click handling on the row's progress button and wrapper.
 */
package cn.brivovia.gamemanager.game.mygame.model;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.gamemanager.home.main.home.DownloadStatReporter;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class DownloadStateCallback implements DownloadButtonClickHelper.PayCallback {
    final DownloadClickListener clickListener;
    final View view;

    DownloadStateCallback(DownloadClickListener downloadClickListener, View view) {
        this.clickListener = downloadClickListener;
        this.view = view;
    }

    @Override
    public final void onError(String str) {
    }

    /**
     * The status code is not inspected, so any reported status leads to the same button handling;
     * onError changes nothing.
     */
    @Override
    public final void onStatusChanged(int i) {
        // Button and wrapper are read from the holder when the callback fires, so a holder rebound
        // in the meantime supplies its newer wrapper.
        CircularProgressButton button = this.clickListener.holder.gameItemView.actionButton;
        DownLoadItemDataWrapper wrapper = this.clickListener.holder.wrapper;
        this.view.getContext();
        // Stats go under "yglb", the same source the pay request was made with.
        DownloadButtonClickHelper.handleButtonClick(button, wrapper, new DownloadStatReporter("yglb"), null);
    }
}
