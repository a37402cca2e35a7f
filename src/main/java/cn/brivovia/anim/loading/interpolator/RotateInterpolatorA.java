package cn.brivovia.anim.loading.interpolator;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * First turn of the ring (0 to 210 degrees): it speeds up from rest.
 */
public class RotateInterpolatorA implements Interpolator {

    private final Interpolator curve = new PathInterpolator(0.55f, 0.06f, 0.68f, 0.19f);

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
