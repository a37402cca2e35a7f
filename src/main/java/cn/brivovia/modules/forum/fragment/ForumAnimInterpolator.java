/*
 * Adapts the fragment's animInterpolator to Android's TimeInterpolator, so each animation fraction
 * is mapped through its interpolate method when the curve is set on an Animator.
 */
package cn.brivovia.modules.forum.fragment;

import android.animation.TimeInterpolator;

final class ForumAnimInterpolator implements TimeInterpolator {
    final ForumHomeFragment homeFragment;

    ForumAnimInterpolator(ForumHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        return this.homeFragment.animInterpolator.interpolate(input);
    }
}
