package cn.brivovia.library.uilib.generic.anim.interpolator;

import android.view.animation.Interpolator;

/**
 * Swings from 0 to 1 along half a cosine wave: slow at both ends, fastest in the middle.
 */
public class SwingInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0) + 0.5f;
    }
}
