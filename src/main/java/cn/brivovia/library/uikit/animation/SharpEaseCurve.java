/*
 * Fixed UnitBezier curve with control points (0.95, 0.05) and (0.795, 0.035).
 */
package cn.brivovia.library.uikit.animation;

public class SharpEaseCurve extends UnitBezier {

    public SharpEaseCurve() {
        super();
        setControlPoints(0.95, 0.05, 0.795, 0.035);
    }
}
