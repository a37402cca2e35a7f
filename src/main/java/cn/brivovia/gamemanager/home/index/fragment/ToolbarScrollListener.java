package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.library.uilib.adapter.floataction.ObservableScrollView;
import cn.brivovia.library.uilib.adapter.toolbar.MainSimpleToolBar;

/**
 * Fades the toolbar from transparent to solid as the page scrolls past the avatar.
 */
final class ToolbarScrollListener implements ObservableScrollView.OnScrollChangedListener {
    final UserCenterFragment fragment;

    ToolbarScrollListener(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override // cn.brivovia.library.uilib.adapter.floataction.ObservableScrollView.OnScrollChangedListener
    public final void onScrollPosition(int position) {
        // alpha is clamped to 255 once the scroll passes the avatar size, then scaled to 0..1
        float fraction = (position > UserCenterFragment.avatarSize ? 255 : (int) (position * 1.0d / UserCenterFragment.avatarSize * 255.0d)) * 1.0f / 255.0f;
        MainSimpleToolBar mainSimpleToolBar = this.fragment.toolBar;
        // The toolbar fades its background (alpha in dark mode, drawable progress and divider
        // otherwise) and blends its icons by the same fraction.
        mainSimpleToolBar.setScrollProgress(fraction);
    }
}
