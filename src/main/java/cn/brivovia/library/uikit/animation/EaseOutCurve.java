/*
 * Fixed UnitBezier curve with control points (0.215, 0.61) and (0.355, 1).
 */
package cn.brivovia.library.uikit.animation;

public class EaseOutCurve extends UnitBezier {

    public EaseOutCurve() {
        super();
        setControlPoints(0.215, 0.61, 0.355, 1);
    }
}
