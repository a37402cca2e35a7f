/*
 * Clears the settings view's dragging flag when the icon's snap-to-edge slide finishes or is
 * cancelled. A slide that is interrupted by a new touch therefore also leaves the flag false.
 */
package cn.brivovia.gamemanager.game.tryplay.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SettingAnimatorListener extends AnimatorListenerAdapter {
    final TryPlaySettingView settingView;
    SettingAnimatorListener(TryPlaySettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        settingView.dragging = false;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        settingView.dragging = false;
    }
}
