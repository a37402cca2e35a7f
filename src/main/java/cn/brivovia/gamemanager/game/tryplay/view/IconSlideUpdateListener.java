package cn.brivovia.gamemanager.game.tryplay.view;

import android.animation.ValueAnimator;

/**
 * Moves the setting icon to the animated left edge while it snaps to a side, keeping its width and
 * its vertical position.
 */
final class IconSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TryPlaySettingView settingView;
    final int iconWidth;

    IconSlideUpdateListener(TryPlaySettingView settingView, int iconWidth) {
        this.settingView = settingView;
        this.iconWidth = iconWidth;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int left = (Integer) animation.getAnimatedValue();
        settingView.icon.layout(left, settingView.icon.getTop(), left + iconWidth, settingView.icon.getBottom());
    }
}
