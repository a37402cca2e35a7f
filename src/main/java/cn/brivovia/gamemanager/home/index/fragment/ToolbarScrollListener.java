package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.library.uilib.adapter.floataction.ObservableScrollView;
import cn.brivovia.library.uilib.adapter.toolbar.MainSimpleToolBar;
import cn.brivovia.library.util.color.ColorInterpolator;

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
        // A transparent toolbar fades its background alpha. Otherwise backgroundDrawable progress
        // and the divider colour carry the fade. Both branches fade the icons from iconColor to
        // whiteColor.
        if (mainSimpleToolBar.transparentEnabled) {
            // The background is mutated before its alpha is set, so the change does not reach
            // other users of the same drawable state.
            mainSimpleToolBar.getBackground().mutate().setAlpha((int) (255.0f * fraction));
            mainSimpleToolBar.settingIcon.setColor(ColorInterpolator.interpolate(mainSimpleToolBar.iconColor, mainSimpleToolBar.whiteColor, fraction));
            mainSimpleToolBar.settingIcon.invalidateSelf();
            mainSimpleToolBar.cleanIcon.setColor(ColorInterpolator.interpolate(mainSimpleToolBar.iconColor, mainSimpleToolBar.whiteColor, fraction));
            mainSimpleToolBar.cleanIcon.invalidateSelf();
            // Only paths 0 and 2 of the help icon are recoloured.
            mainSimpleToolBar.helpIcon.setPathColor(0, ColorInterpolator.interpolate(mainSimpleToolBar.iconColor, mainSimpleToolBar.whiteColor, fraction));
            mainSimpleToolBar.helpIcon.setPathColor(2, ColorInterpolator.interpolate(mainSimpleToolBar.iconColor, mainSimpleToolBar.whiteColor, fraction));
            mainSimpleToolBar.helpIcon.invalidateSelf();
            mainSimpleToolBar.messageButton.setTranslateColor(fraction);
            return;
        }
        mainSimpleToolBar.settingIcon.setColor(ColorInterpolator.interpolate(mainSimpleToolBar.iconColor, mainSimpleToolBar.whiteColor, fraction));
        mainSimpleToolBar.settingIcon.invalidateSelf();
        mainSimpleToolBar.cleanIcon.setColor(ColorInterpolator.interpolate(mainSimpleToolBar.iconColor, mainSimpleToolBar.whiteColor, fraction));
        mainSimpleToolBar.cleanIcon.invalidateSelf();
        mainSimpleToolBar.helpIcon.setPathColor(0, ColorInterpolator.interpolate(mainSimpleToolBar.iconColor, mainSimpleToolBar.whiteColor, fraction));
        mainSimpleToolBar.helpIcon.setPathColor(2, ColorInterpolator.interpolate(mainSimpleToolBar.iconColor, mainSimpleToolBar.whiteColor, fraction));
        mainSimpleToolBar.helpIcon.invalidateSelf();
        mainSimpleToolBar.backgroundDrawable.setProgress(fraction);
        mainSimpleToolBar.messageButton.setTranslateColor(fraction);
        mainSimpleToolBar.divider.setBackgroundColor(ColorInterpolator.interpolate(mainSimpleToolBar.backgroundColor, mainSimpleToolBar.dividerColor, fraction));
    }
}
