package cn.brivovia.modules.forum.fragment;

import cn.brivovia.library.uilib.adapter.floataction.FloatActionListener;

/**
 * Shows or hides the floating button as the list asks.
 */
final class ThemeListFloatActionListener implements FloatActionListener {
    final ThemeListFragment fragment;

    ThemeListFloatActionListener(ThemeListFragment themeListFragment) {
        this.fragment = themeListFragment;
    }

    @Override
    public final void onShow() {
        this.fragment.showFloatButton();
    }

    @Override
    public final void onHide() {
        this.fragment.floatButtonLayout.hide();
    }
}
