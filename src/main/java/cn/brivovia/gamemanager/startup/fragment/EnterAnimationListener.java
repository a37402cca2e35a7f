package cn.brivovia.gamemanager.startup.fragment;

import android.view.animation.Animation;

/**
 * Marks the guide as animating while its rows enter; the last row's end lets the pager report
 * the drag direction again.
 */
final class EnterAnimationListener implements Animation.AnimationListener {
    final GuideFragment fragment;
    final boolean last;

    EnterAnimationListener(GuideFragment fragment, boolean last) {
        this.fragment = fragment;
        this.last = last;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        fragment.animating = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (last) {
            fragment.animating = false;
            fragment.viewPager.touchOffsetEnabled = true;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
