package cn.brivovia.library.uilib.generic.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * The flying icon's pace: it starts slowly and speeds up towards the target.
 */
public class FlyInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return input * input;
    }
}
