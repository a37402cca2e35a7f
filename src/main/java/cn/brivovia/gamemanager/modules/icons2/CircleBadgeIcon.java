/*
 * Draws a 112 by 112 badge: a circle of radius 44 centred at (56, 56), then an upward arrow under
 * a horizontal bar on top of it. The circle is painted first with a drop shadow, then filled and
 * outlined with a 1-pixel stroke. prepare must have filled points before draw runs, because draw
 * reads points[0] for the shadow. draw takes a Canvas and a Looper as its first two arguments and
 * obtains its matrices, paints and paths for that looper. It nests three save/concat levels, each
 * undone by a matching restore before recycleForLooper ends the pass.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.ShadowParams;
import cn.elravo.svg.SvgElement;

public class CircleBadgeIcon extends SvgElement {
    public CircleBadgeIcon() {
        flags = 0;
        width = 112;
        height = 112;
        minSdk = -1;
        colors = new int[]{
        };
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = ((Canvas) objects[0]);
        Looper looper = ((Looper) objects[1]);
        Matrix _m_ = obtainMatrix(looper);
        // The three translations sum to zero on both axes: x is -584 + 0 + 584 = 0 and y is -1368
        // + 1200 + 168 = 0. So the shapes land at their own coordinates inside the 112 by 112 box.
        preTranslate(_m_, -584, -1368);
        Matrix _m_1 = obtainMatrix(looper);
        preTranslate(_m_1, 0, 1200);
        Matrix _m_2 = obtainMatrix(looper);
        preTranslate(_m_2, 584, 168);
        Paint _p_ = obtainPaint(looper);
        setPaintFlags(_p_, 389);
        setPaintStyle(_p_, Paint.Style.FILL);
        Paint _p_1 = obtainPaint(looper);
        setPaintFlags(_p_1, 389);
        setPaintStyle(_p_1, Paint.Style.STROKE);
        // This stroke paint, of width 1, is the base from which the outline paint further down is
        // copied.
        Paint _p_2 = copyPaint(looper, _p_1);
        setStrokeWidth(_p_2, 1);
        saveCanvas(canvas);
        concatCanvas(canvas, _m_);
        {
            saveCanvas(canvas);
            concatCanvas(canvas, _m_1);
            {
                saveCanvas(canvas);
                concatCanvas(canvas, _m_2);
                {
                    Paint _p_5 = copyPaint(looper, _p_);
                    setPaintColor(_p_5, colors[0]);
                    Paint _p_6 = copyPaint(looper, _p_5);
                    Path _pt_ = obtainPath(looper);
                    moveTo(_pt_, 56, 12);
                    cubicTo(_pt_, 80.3f, 12, 100, 31.7f, 100, 56);
                    cubicTo(_pt_, 100, 80.3f, 80.3f, 100, 56, 100);
                    cubicTo(_pt_, 31.7f, 100, 12, 80.3f, 12, 56);
                    cubicTo(_pt_, 12, 31.7f, 31.7f, 12, 56, 12);
                    closePath(_pt_);
                    // The shadow is drawn in its own pass before the plain fill and outline below,
                    // so it ends up underneath them.
                    setShadow(_p_6, points[0].radius, points[0].dx, points[0].dy, points[0].color);
                    drawPath(canvas, _pt_, _p_6);
                }
                {
                    Paint _p_7 = copyPaint(looper, _p_);
                    Paint _p_8 = copyPaint(looper, _p_2);
                    setPaintColor(_p_7, colors[1]);
                    setPaintColor(_p_8, colors[2]);
                    setStrokeWidth(_p_8, 1);
                    Paint _p_9 = copyPaint(looper, _p_7);
                    Paint _p_10 = copyPaint(looper, _p_8);
                    Path _pt_1 = obtainPath(looper);
                    moveTo(_pt_1, 56, 12);
                    cubicTo(_pt_1, 80.3f, 12, 100, 31.7f, 100, 56);
                    cubicTo(_pt_1, 100, 80.3f, 80.3f, 100, 56, 100);
                    cubicTo(_pt_1, 31.7f, 100, 12, 80.3f, 12, 56);
                    cubicTo(_pt_1, 12, 31.7f, 31.7f, 12, 56, 12);
                    closePath(_pt_1);
                    // Fill comes first and stroke second on the same path, so the 1-pixel outline
                    // sits on top of the fill edge.
                    drawPath(canvas, _pt_1, _p_9);
                    drawPath(canvas, _pt_1, _p_10);
                }
                {
                    Paint _p_11 = copyPaint(looper, _p_);
                    setPaintColor(_p_11, colors[3]);
                    Path _pt_2 = obtainPath(looper);
                    // The first contour traces the arrow: a shaft from about y 77 up to a tip near
                    // (56.3, 42), with arms that reach out to x 38.5 and 74.3 at y 59 to 62. The
                    // second contour is the bar across x 38 to 74.8, y 36 to 39.6.
                    moveTo(_pt_2, 57.5f, 42.4f);
                    lineTo(_pt_2, 57.7f, 42.6f);
                    lineTo(_pt_2, 74.3f, 59.4f);
                    cubicTo(_pt_2, 75, 60.1f, 75, 61.3f, 74.3f, 62);
                    cubicTo(_pt_2, 73.6f, 62.7f, 72.6f, 62.7f, 71.9f, 62.1f);
                    lineTo(_pt_2, 71.8f, 62);
                    lineTo(_pt_2, 58.2f, 48.2f);
                    lineTo(_pt_2, 58.2f, 75.2f);
                    cubicTo(_pt_2, 58.2f, 76.2f, 57.4f, 77, 56.4f, 77);
                    cubicTo(_pt_2, 55.5f, 77, 54.7f, 76.3f, 54.6f, 75.4f);
                    lineTo(_pt_2, 54.6f, 75.2f);
                    lineTo(_pt_2, 54.6f, 48.2f);
                    lineTo(_pt_2, 41, 62);
                    cubicTo(_pt_2, 40.4f, 62.7f, 39.4f, 62.7f, 38.7f, 62.1f);
                    lineTo(_pt_2, 38.5f, 62);
                    cubicTo(_pt_2, 37.9f, 61.3f, 37.8f, 60.3f, 38.4f, 59.6f);
                    lineTo(_pt_2, 38.5f, 59.4f);
                    lineTo(_pt_2, 55.1f, 42.6f);
                    cubicTo(_pt_2, 55.8f, 41.9f, 56.8f, 41.9f, 57.5f, 42.4f);
                    closePath(_pt_2);
                    moveTo(_pt_2, 73, 36);
                    cubicTo(_pt_2, 74, 36, 74.8f, 36.8f, 74.8f, 37.8f);
                    cubicTo(_pt_2, 74.8f, 38.7f, 74.1f, 39.5f, 73.2f, 39.6f);
                    lineTo(_pt_2, 73, 39.6f);
                    lineTo(_pt_2, 39.8f, 39.6f);
                    cubicTo(_pt_2, 38.8f, 39.6f, 38, 38.8f, 38, 37.8f);
                    cubicTo(_pt_2, 38, 36.9f, 38.7f, 36.1f, 39.6f, 36);
                    lineTo(_pt_2, 39.8f, 36);
                    lineTo(_pt_2, 73, 36);
                    closePath(_pt_2);
                    // The arrow starts at y 41.9, below the bar's lower edge at 39.6, so the two
                    // never overlap and winding fill paints both solid.
                    setFillType(_pt_2, Path.FillType.WINDING);
                    drawPath(canvas, _pt_2, _p_11);
                }
                // Each restore pops one of the three saves, innermost first; leaving one out would
                // keep the canvas translated for whatever the caller draws next.
                restoreCanvas(canvas);
            }
            restoreCanvas(canvas);
        }
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        // draw reads this first entry's radius, offsets and color when it sets the shadow, so the
        // array needs at least one element before drawing.
        points = new ShadowParams[]{
                createColorPoint(4, 0, 4, 1287833036)
        };
    }
}
