/*
 * Sets the full-screen page's browser tab height to page.pendingScrollOffset, doing nothing when
 * the tab is absent.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.view.ViewGroup;

final class FullScreenHeightRunnable implements Runnable {
    final FullScreenRemotePage page;

    FullScreenHeightRunnable(FullScreenRemotePage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        if (page.browserTab != null) {
            ViewGroup.LayoutParams layoutParams = page.browserTab.getLayoutParams();
            // Changes the tab's existing layout params and then sets them again so the new height
            // takes effect.
            layoutParams.height = page.pendingScrollOffset;
            page.browserTab.setLayoutParams(layoutParams);
        }
    }
}
