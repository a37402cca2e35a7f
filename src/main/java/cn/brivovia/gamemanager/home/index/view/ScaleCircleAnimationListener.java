package cn.brivovia.gamemanager.home.index.view;

import android.view.animation.Animation;

import com.nineoldandroids.view.ViewHelper;

/**
 * Hides the circle again once its pulse has run, so it shows only while a pulse animates it.
 */
final class ScaleCircleAnimationListener implements Animation.AnimationListener {
    final ScaleCircleView view;

    ScaleCircleAnimationListener(ScaleCircleView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ViewHelper.setAlpha(view, 0.0f);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
