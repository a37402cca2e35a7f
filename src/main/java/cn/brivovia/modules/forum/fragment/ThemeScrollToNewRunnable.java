/*
 * Inserts a newly published theme into the flow list and scrolls to the index where it was placed.
 * A missing list, theme or recycler view skips the work, and any exception is swallowed.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.modules.forum.model.pojo.Theme;

final class ThemeScrollToNewRunnable implements Runnable {

    final ThemeFlowBaseFragment fragment;
    final Theme theme;

    ThemeScrollToNewRunnable(ThemeFlowBaseFragment fragment, Theme theme) {
        this.fragment = fragment;
        this.theme = theme;
    }

    @Override
    public final void run() {
        try {
            if (this.fragment.themeList != null && this.theme != null && this.fragment.recyclerView != null) {
                // The flag is set before insertTheme, so the inserted theme already carries it.
                this.theme.isNewPublishedTheme = true;
                int index = this.fragment.themeList.insertTheme(this.theme);
                this.fragment.recyclerView.scrollToPosition(index);
            }
        } catch (Exception e) {
        }
    }
}
