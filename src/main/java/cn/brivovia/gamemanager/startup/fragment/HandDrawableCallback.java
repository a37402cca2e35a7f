package cn.brivovia.gamemanager.startup.fragment;

import android.view.View;

import cn.elravo.svg.animation.AnimatedSvgDrawable;

/**
 * When the hand hint on the last page has played, the hand slides up and the enter button pops in.
 */
final class HandDrawableCallback implements AnimatedSvgDrawable.AnimationCallback {
    final GuideFragment fragment;

    HandDrawableCallback(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldRepeat() {
        return false;
    }

    @Override
    public final void onEnd() {
        if (fragment.handImage.getVisibility() != View.VISIBLE) {
            return;
        }
        fragment.handImage.startAnimation(fragment.handAnimation);
        fragment.enterHomeButton.setVisibility(View.VISIBLE);
        fragment.enterHomeButton.startAnimation(fragment.handSetAnimation);
    }
}
