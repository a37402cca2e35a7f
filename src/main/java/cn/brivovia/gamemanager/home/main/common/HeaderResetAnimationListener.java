package cn.brivovia.gamemanager.home.main.common;

import android.view.animation.Animation;

/**
 * Ends the header reset of a pulled PanelScrollViewEnhance: once the content has slid back, the
 * view takes touches for a new pull again.
 */
final class HeaderResetAnimationListener implements Animation.AnimationListener {
    final PanelScrollViewEnhance view;

    HeaderResetAnimationListener(PanelScrollViewEnhance view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.animating = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
