/*
 * Adapts a cubic Bezier easing curve, with ends fixed at (0,0) and (1,1), to Android's
 * Interpolator. Each animation fraction goes to UnitBezier.solve as an X value, and the curve's Y
 * at that X comes back.
 */
package cn.brivovia.library.uikit.animation;

import android.view.animation.Interpolator;

public class BezierInterpolator implements Interpolator {

    private UnitBezier curve;

    public BezierInterpolator(float point1X, float point1Y,
                              float point2X, float point2Y) {
        curve = new BezierCurve(point1X, point1Y, point2X, point2Y);
    }

    @Override
    public float getInterpolation(float x) {
        return curve.solve(x);
    }

    private class BezierCurve extends UnitBezier {
        public BezierCurve(float point1X, float point1Y,
                           float point2X, float point2Y) {
            setControlPoints(point1X, point1Y, point2X, point2Y);
        }
    }
}
