/*
 * Debounced click on the download button in the video's header area. It passes the view and the
 * controller's download data to the shared click helper with the "sp_head" key, the "1" flag, the
 * controller's context and a fresh result listener.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;

public final class SimpleNGMediaControllerHeadClickListener extends DebouncedClickListener {
    final SimpleNGMediaController controller;

    public SimpleNGMediaControllerHeadClickListener(SimpleNGMediaController simpleNGMediaController) {
        this.controller = simpleNGMediaController;
    }

    @Override // cn.brivovia.gamemanager.home.main.home.DebouncedClickListener
    public final void onDebouncedClick(View view) {
        DownloadButtonClickHelper.handleClickByKeysWithListener(view, this.controller.downloadData, "sp_head", "", "1", this.controller.getContext(), this.controller.newDownloadResultListener());
    }
}
