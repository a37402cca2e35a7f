package cn.brivovia.library.uilib.generic;

import android.view.View;

/**
 * Arranges the image items once the view has its first size, then stops listening.
 */
final class ItemsLayoutChangeListener implements View.OnLayoutChangeListener {
    final HorizontalImageItemsView view;

    ItemsLayoutChangeListener(HorizontalImageItemsView view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (right - left <= 0) {
            return;
        }
        view.removeOnLayoutChangeListener(this);
        view.layoutItems();
    }
}
