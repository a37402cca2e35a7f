package cn.brivovia.library.uilib.generic.anim.interpolator;

import android.view.animation.Interpolator;

/**
 * Eases out: fast at the start, slowing to a stop (1 - (1 - t)^2).
 */
public class AnimationInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float rest = 1f - input;
        return 1f - rest * rest;
    }
}
