package cn.brivovia.anim.loading.interpolator;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Moves the dots out from the centre and back: slow start, fast middle, slow end.
 */
public class MoveInterpolator implements Interpolator {

    private final Interpolator curve = new PathInterpolator(0.42f, 0f, 0.58f, 1f);

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
