package cn.brivovia.library.uilib.adapter.webFragment;

import android.view.View;

/**
 * Keeps the web view of a full-screen page as tall as the page: each time the page's layout
 * height changes, the height is kept (pendingScrollOffset) and given to the web view after the
 * layout pass.
 */
final class FullScreenLayoutChangeListener implements View.OnLayoutChangeListener {
    final FullScreenRemotePage page;

    FullScreenLayoutChangeListener(FullScreenRemotePage page) {
        this.page = page;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int height = bottom - top;
        if (page.viewAttached && height > 0 && height != page.pendingScrollOffset) {
            page.pendingScrollOffset = height;
            v.post(new FullScreenHeightRunnable(page));
        }
    }
}
