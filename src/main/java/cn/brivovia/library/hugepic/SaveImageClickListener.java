/*
 * Tap handler for the label in the long-press dialog: it passes the loader's cached file for the
 * page URL to AppUtil.openUrl and then dismisses the dialog.
 */
package cn.brivovia.library.hugepic;

import android.app.Dialog;
import android.view.View;

import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.util.AppUtil;

final class SaveImageClickListener implements View.OnClickListener {
    final HugeImageItemView view;
    final Dialog dialog;

    SaveImageClickListener(HugeImageItemView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AppUtil.openUrl(ImageLoaderManager.getInstance().getCacheFile(this.view.url));
        this.dialog.dismiss();
    }
}
