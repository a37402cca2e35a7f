/*
 * Debounced click on the end-of-video download button. It passes the view and the controller's
 * download data to the shared click helper with the "sp_end" key, the controller's context and a
 * fresh result listener from the controller.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;

public final class SimpleNGMediaControllerEndClickListener extends DebouncedClickListener {
    final SimpleNGMediaController controller;

    public SimpleNGMediaControllerEndClickListener(SimpleNGMediaController simpleNGMediaController) {
        this.controller = simpleNGMediaController;
    }

    @Override // cn.brivovia.gamemanager.home.main.home.DebouncedClickListener
    public final void onDebouncedClick(View view) {
        DownloadButtonClickHelper.handleClickByKeysWithListener(view, this.controller.downloadData, "sp_end", "", "1", this.controller.getContext(), this.controller.newDownloadResultListener());
    }
}
