/*
 * Click handler for the zoomable still image: a tap calls the item view's exit listener if one is
 * set, and the pager adapter links that listener to closing the gallery.
 */
package cn.brivovia.library.hugepic;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {
    final HugeImageItemView view;

    ImageClickListener(HugeImageItemView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        if (this.view.exitListener != null) {
            this.view.exitListener.onExit();
        }
    }
}
