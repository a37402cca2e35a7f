/*
 * Tied to one image of a HorizontalImageItemsView, a click forwards the stored position to that
 * view's itemClickListener.
 */
package cn.brivovia.library.uilib.generic;

import android.view.View;

/**
 * Reports a click on one image of the row with its position.
 */
final class ImageItemClickListener implements View.OnClickListener {
    final HorizontalImageItemsView view;
    final int position;
    final HorizontalImageItemsView.ImageItem item;

    ImageItemClickListener(HorizontalImageItemsView view, int position, HorizontalImageItemsView.ImageItem item) {
        this.view = view;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after the images were built still
        // receives clicks.
        if (view.itemClickListener != null) {
            view.itemClickListener.onItemClick(position);
        }
    }
}
