package cn.brivovia.library.uilib.generic.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * The spinner's pace: quick at the start, slowing down to rest at the end.
 */
public class SpinnerInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float t = 1.0f - input;
        return 1.0f - t * t * t;
    }
}
