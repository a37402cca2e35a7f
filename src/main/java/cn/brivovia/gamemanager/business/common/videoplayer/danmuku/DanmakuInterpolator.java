/*
 * Eases animation progress along a cubic Bézier with control points (0.17, 0.89) and (0.67, 1.2);
 * because the second y exceeds 1, the output can rise past 1 before settling at 1.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.danmuku;

import android.view.animation.Interpolator;

import cn.brivovia.library.uikit.animation.UnitBezier;

/**
 * 弹幕插值器
 */
public class DanmakuInterpolator implements Interpolator {

    private UnitBezier bezier = new CubicBezierEase();

    private class CubicBezierEase extends UnitBezier {

        public CubicBezierEase() {
            setControlPoints(0.17, 0.89, 0.67, 1.2);
        }
    }

    @Override
    public float getInterpolation(float t) {
        return bezier.solve(t);
    }
}
