package cn.brivovia.sns.user.homepage.widget;

import android.view.animation.Animation;

/**
 * Ends the pull-back animation of a PullScrollView: touches are taken again once the header and
 * content are back in place.
 */
final class PathEntityComparator implements Animation.AnimationListener {
    final PullScrollView view;

    PathEntityComparator(PullScrollView view) {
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
