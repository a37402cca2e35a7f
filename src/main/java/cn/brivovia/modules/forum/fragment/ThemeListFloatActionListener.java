package cn.brivovia.modules.forum.fragment;

import cn.brivovia.library.uilib.adapter.floataction.FloatingActionRelativeLayout;

/**
 * Shows the floating button when the list scrolls up and hides it when the list scrolls down.
 */
final class ThemeListFloatActionListener implements FloatingActionRelativeLayout.ScrollCallback {
    final ThemeListFragment fragment;

    ThemeListFloatActionListener(ThemeListFragment themeListFragment) {
        this.fragment = themeListFragment;
    }

    @Override
    public final void onScrollUp() {
        this.fragment.showFloatButton();
    }

    @Override
    public final void onScrollDown() {
        this.fragment.floatButtonLayout.hide();
    }
}
