/*
 * Adapts a UnitBezier curve to Android's Interpolator, so view animations can follow a cubic curve
 * set by two control points.
 */
package cn.brivovia.gamemanager.modules.main.label;

import android.view.animation.Interpolator;

import cn.brivovia.library.uikit.animation.UnitBezier;

public class BezierInterpolator implements Interpolator {
    private UnitBezier curve;

    public BezierInterpolator(float x1, float y1, float x2, float y2) {
        curve = new BezierCurve(x1, y1, x2, y2);
    }

    @Override
    public float getInterpolation(float x) {
        return curve.solve(x);
    }

    /**
     * Subclass whose only job is to set the control points when the curve is built.
     */
    private class BezierCurve extends UnitBezier {
        public BezierCurve(float x1, float y1, float x2, float y2) {
            setControlPoints(x1, y1, x2, y2);
        }
    }

}
