/*
 * Keeps a media controller's download buttons in step with download list changes. Each add, remove
 * or update event refreshes the main download button from the controller's own download data.
 * While the controller is fullscreen, it also refreshes the completion-screen button.
 */
package cn.brivovia.gamemanager.home.index.view;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;

import java.util.List;

public final class SimpleNGMediaControllerDownloadListener implements DataChangeListener {
    final SimpleNGMediaController controller;

    public SimpleNGMediaControllerDownloadListener(SimpleNGMediaController simpleNGMediaController) {
        this.controller = simpleNGMediaController;
    }

    @Override // cn.brivovia.gamemanager.home.main.common.events.DataChangeListener
    public final void onDataAdded(List<? extends DownLoadItemDataWrapper> list) {
        // The changed list is ignored and the state is recomputed from the controller's single
        // download item, so an event about any item triggers a refresh.
        DownloadButtonHelper.getInstance().updateButtonState(this.controller.downloadButton, null, this.controller.downloadData);
        // Outside fullscreen the completion button is skipped and keeps its last state until an
        // event arrives while fullscreen.
        if (this.controller.fullscreen) {
            DownloadButtonHelper.getInstance().updateButtonState(this.controller.completionDownloadButton, null, this.controller.downloadData);
        }
    }

    @Override // cn.brivovia.gamemanager.home.main.common.events.DataChangeListener
    public final void onDataRemoved(List<? extends DownLoadItemDataWrapper> list) {
        DownloadButtonHelper.getInstance().updateButtonState(this.controller.downloadButton, null, this.controller.downloadData);
        if (this.controller.fullscreen) {
            DownloadButtonHelper.getInstance().updateButtonState(this.controller.completionDownloadButton, null, this.controller.downloadData);
        }
    }

    @Override // cn.brivovia.gamemanager.home.main.common.events.DataChangeListener
    public final void onDataUpdated(List<? extends DownLoadItemDataWrapper> list) {
        DownloadButtonHelper.getInstance().updateButtonState(this.controller.downloadButton, null, this.controller.downloadData);
        if (this.controller.fullscreen) {
            DownloadButtonHelper.getInstance().updateButtonState(this.controller.completionDownloadButton, null, this.controller.downloadData);
        }
    }
}
