/*
 * Evaluates a cubic Bezier from (0,0) to (1,1) using the two inner control points it stores. solve
 * finds, by Newton steps, the parameter t where the curve's X equals the input, then returns Y at
 * that t. setControlPoints must be called before solve, since both points start null. The
 * coefficient fields are shared scratch state that sampleX and sampleY refill on every call.
 */
package cn.brivovia.library.uikit.animation;

import android.graphics.PointF;

public abstract class UnitBezier {
    private PointF startPoint;
    private PointF endPoint;

    // Calculation buffer.
    private PointF cubicCoeff = new PointF();
    private PointF quadCoeff = new PointF();
    private PointF linearCoeff = new PointF();

    public void setControlPoints(float point1X, float point1Y, float point2X, float point2Y) {
        setStartPoint(new PointF(point1X, point1Y));
        setEndPoint(new PointF(point2X, point2Y));
    }

    public void setControlPoints(double point1X, double point1Y, double point2X, double point2Y) {
        setControlPoints((float) point1X, (float) point1Y, (float) point2X, (float) point2Y);
    }

    // Returns the Y value of the curve at the given X position.
    public float solve(float targetX) {
        return sampleY(solveT(targetX));
    }

    private float sampleY(float t) {
        linearCoeff.y = 3 * startPoint.y;
        quadCoeff.y = 3 * (endPoint.y - startPoint.y) - linearCoeff.y;
        cubicCoeff.y = 1 - linearCoeff.y - quadCoeff.y;
        return t * (linearCoeff.y + (quadCoeff.y + cubicCoeff.y * t) * t);
    }

    // Newton's method: finds the parameter t whose X value is targetX.
    private float solveT(float targetX) {
        // The input X is the first guess for t. For points (0.42,0) and (1,1) with x = 0.5: X(0.5)
        // = 0.6575 and the slope is 1.185, so the first step moves t to about 0.367.
        float t = targetX;
        float derivative;
        float bezierX;
        for (int i = 1; i < 14; i++) {
            bezierX = sampleX(t) - targetX;
            if (Math.abs(bezierX) < 0.001)
                return t;
            // Relies on the sampleX call just before it, which has refilled the X coefficients for
            // these control points.
            derivative = derivativeX(t);
            t -= bezierX / derivative;
        }
        return t;
    }

    private float derivativeX(float t) {
        return linearCoeff.x + t * (2 * quadCoeff.x + 3 * cubicCoeff.x * t);
    }

    private float sampleX(float t) {
        // Power-basis coefficients: c = 3·P1x, b = 3(P2x−P1x)−c and a = 1−c−b, so X(1) = 1. For
        // P1x 0.42 and P2x 1 this gives 1.26, 0.48 and −0.74.
        linearCoeff.x = 3 * startPoint.x;
        quadCoeff.x = 3 * (endPoint.x - startPoint.x) - linearCoeff.x;
        cubicCoeff.x = 1 - linearCoeff.x - quadCoeff.x;
        return t * (linearCoeff.x + (quadCoeff.x + cubicCoeff.x * t) * t);
    }

    public PointF getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(PointF startPoint) {
        this.startPoint = startPoint;
    }

    public PointF getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(PointF endPoint) {
        this.endPoint = endPoint;
    }
}
