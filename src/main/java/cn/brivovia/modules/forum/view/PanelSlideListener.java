/*
 * Follows a dragger panel's slide and toggles the view's initialized flag from the state and
 * offset it reports.
 */
package cn.brivovia.modules.forum.view;

import cn.brivovia.library.uilib.generic.dragger.DraggerPanelListener;

/**
 * draggerPanel滑动监听器
 * <p/>
 */
 final class PanelSlideListener implements DraggerPanelListener {
    final int threshold;
    final RecentlyViewedForumView view;

    PanelSlideListener(RecentlyViewedForumView recentlyViewedForumView, int i) {
        this.view = recentlyViewedForumView;
        this.threshold = i;
    }

    @Override
    public final void onSlide(int i, float f) {
        // In state 3, an offset below minus threshold clears the flag; e.g. with threshold 50, an
        // offset of -60 clears it and -40 leaves it as is. Any other state sets the flag back to
        // true.
        if (i == 3 && f < ((float) (-this.threshold))) {
            if (this.view.initialized) {
                this.view.initialized = false;
            }
        } else if (i != 3) {
            this.view.initialized = true;
        }
    }
}
