package cn.brivovia.anim.loading.interpolator;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Second turn of the ring (210 to 360 degrees): it slows down to rest.
 */
public class RotateInterpolatorB implements Interpolator {

    private final Interpolator curve = new PathInterpolator(0.22f, 0.61f, 0.36f, 1f);

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
