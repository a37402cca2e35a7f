/*
 * Draws a box with rounded corners and a downward pointer centred under it. Its width follows the
 * Rect passed as the third draw argument, while its height stays fixed. draw first passes that
 * Rect to scaleRect along with bounds, then reads bounds.width(). It shifts every right-side and
 * pointer x by the difference between that width and 100. hitTest reports a fixed rectangle.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class RoundedRectIcon extends SvgElement {
    public RoundedRectIcon() {
        flags = 1;
        width = 98;
        height = 74;
        bounds = new Rect();
        minSdk = 0;
        colors = new int[]{
                -13421773
        };
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = ((Canvas) objects[0]);
        Looper looper = ((Looper) objects[1]);
        // This runs before any bounds.width() read below, so the path uses the size from this
        // call's Rect.
        scaleRect(((Rect) objects[2]), bounds, scaleX, scaleY);
        Matrix _m_ = obtainMatrix(looper);
        preTranslate(_m_, -311, -1822);
        Matrix _m_1 = obtainMatrix(looper);
        preTranslate(_m_1, 260, 1721);
        Matrix _m_2 = obtainMatrix(looper);
        preTranslate(_m_2, 51, 101);
        Paint _p_ = obtainPaint(looper);
        setPaintFlags(_p_, 389);
        setPaintStyle(_p_, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, _m_);
        {
            saveCanvas(canvas);
            Paint _p_1 = copyPaint(looper, _p_);
            setPaintColor(_p_1, colors[0]);
            concatCanvas(canvas, _m_1);
            {
                saveCanvas(canvas);
                concatCanvas(canvas, _m_2);
                Paint _p_2 = copyPaint(looper, _p_1);
                Path _pt_ = obtainPath(looper);
                // With d = bounds.width() - 100, right-side x values move by d and pointer x
                // values by d / 2. For width 100 the pointer spans 39.9 to 60.1 with its tip near
                // x 50. For width 200 the right edge is at 200 and the pointer spans 89.9 to
                // 110.1, so the pointer stays centred.
                moveTo(_pt_, (bounds.width() - 100) * 0.5f + 60.14214f, 64);
                lineTo(_pt_, (bounds.width() - 100) * 0.5f + 51.414215f, 72.7f);
                cubicTo(_pt_, (bounds.width() - 100) * 0.5f + 50.633163f, 73.5f, (bounds.width() - 100) * 0.5f + 49.366837f, 73.5f, (bounds.width() - 100) * 0.5f + 48.585785f, 72.7f);
                lineTo(_pt_, (bounds.width() - 100) * 0.5f + 39.857864f, 64);
                // The left side, its corners and the 64-unit body height use fixed values, so only
                // the right side and the pointer follow the width.
                lineTo(_pt_, 6, 64);
                cubicTo(_pt_, 2.7f, 64, 0, 61.3f, 0, 58);
                lineTo(_pt_, 0, 6);
                cubicTo(_pt_, 0, 2.7f, 2.7f, 0, 6, 0);
                lineTo(_pt_, (bounds.width() - 100) * 1 + 94, 0);
                cubicTo(_pt_, (bounds.width() - 100) * 1 + 97.31371f, 0, (bounds.width() - 100) * 1 + 100, 2.7f, (bounds.width() - 100) * 1 + 100, 6);
                lineTo(_pt_, (bounds.width() - 100) * 1 + 100, 58);
                cubicTo(_pt_, (bounds.width() - 100) * 1 + 100, 61.3f, (bounds.width() - 100) * 1 + 97.31371f, 64, (bounds.width() - 100) * 1 + 94, 64);
                lineTo(_pt_, (bounds.width() - 100) * 0.5f + 60.14214f, 64);
                closePath(_pt_);
                setFillType(_pt_, Path.FillType.EVEN_ODD);
                drawPath(canvas, _pt_, _p_2);
                restoreCanvas(canvas);
            }
            restoreCanvas(canvas);
        }
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

    @Override
    public boolean hitTest(Rect rect) {
        rect.left = 0 + 0;
        rect.top = 10 + 0;
        rect.right = 0 + 0;
        rect.bottom = 63 + 0;
        // All four edges are overwritten rather than read. With top 10 and bottom 63 the OR is
        // non-zero, so this returns true on every call.
        return (rect.left | rect.top | rect.right | rect.bottom) != 0;
    }
}
