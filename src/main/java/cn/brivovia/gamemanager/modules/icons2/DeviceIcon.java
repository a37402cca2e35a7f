/*
 * Draws a 48 by 48 speech-bubble outline with a downward tail and a smile curve inside, in the
 * single color of colors[0]. draw takes a Canvas and a Looper as its first two arguments and nests
 * four save/concat translations. It fills one path of three contours and relies on their
 * directions under winding fill: the inner bubble becomes a hole while the smile stays solid. Each
 * save is matched by a restore before recycleForLooper ends the pass.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class DeviceIcon extends SvgElement {
    public DeviceIcon() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
        colors = new int[]{
                -12236979
        };
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = ((Canvas) objects[0]);
        Looper looper = ((Looper) objects[1]);
        Matrix _m_ = obtainMatrix(looper);
        // The four translations cancel: x is -66 + 0 + 0 + 66 = 0 and y is -711 + 485 + 224 + 2 =
        // 0, so path coordinates are used as written.
        preTranslate(_m_, -66, -711);
        Matrix _m_1 = obtainMatrix(looper);
        preTranslate(_m_1, 0, 485);
        Matrix _m_2 = obtainMatrix(looper);
        preTranslate(_m_2, 0, 224);
        Matrix _m_3 = obtainMatrix(looper);
        preTranslate(_m_3, 66, 2);
        Paint _p_ = obtainPaint(looper);
        setPaintFlags(_p_, 389);
        setPaintStyle(_p_, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, _m_);
        {
            saveCanvas(canvas);
            concatCanvas(canvas, _m_1);
            {
                saveCanvas(canvas);
                concatCanvas(canvas, _m_2);
                {
                    saveCanvas(canvas);
                    concatCanvas(canvas, _m_3);
                    Paint _p_1 = copyPaint(looper, _p_);
                    setPaintColor(_p_1, colors[0]);
                    Path _pt_ = obtainPath(looper);
                    // The outer contour runs rightwards along the top, down the right side,
                    // leftwards along the bottom through the tail tip near (23.5, 46) and up the
                    // left side. That is clockwise on screen.
                    moveTo(_pt_, 39, 4);
                    cubicTo(_pt_, 42.3f, 4, 45, 6.7f, 45, 10);
                    lineTo(_pt_, 45, 10);
                    lineTo(_pt_, 45, 33.5f);
                    cubicTo(_pt_, 45, 36.8f, 42.3f, 39.5f, 39, 39.5f);
                    lineTo(_pt_, 39, 39.5f);
                    lineTo(_pt_, 31.8f, 39.5f);
                    lineTo(_pt_, 25.6f, 45.7f);
                    cubicTo(_pt_, 24.6f, 46.7f, 23, 46.9f, 21.8f, 46.1f);
                    lineTo(_pt_, 21.8f, 46.1f);
                    lineTo(_pt_, 21.7f, 46);
                    lineTo(_pt_, 21.6f, 45.9f);
                    lineTo(_pt_, 21.5f, 45.8f);
                    lineTo(_pt_, 21.4f, 45.7f);
                    lineTo(_pt_, 15.2f, 39.5f);
                    lineTo(_pt_, 8, 39.5f);
                    cubicTo(_pt_, 4.8f, 39.5f, 2.1f, 36.9f, 2, 33.7f);
                    lineTo(_pt_, 2, 33.7f);
                    lineTo(_pt_, 2, 33.5f);
                    lineTo(_pt_, 2, 10);
                    cubicTo(_pt_, 2, 6.7f, 4.7f, 4, 8, 4);
                    lineTo(_pt_, 8, 4);
                    closePath(_pt_);
                    // The inner contour runs the other way, leftwards along the top first. Under
                    // winding fill its area counts 1 - 1 = 0 and stays empty, which leaves an
                    // outline 4 units wide (2 to 6 on the left, 41 to 45 on the right, 4 to 8 at
                    // the top).
                    moveTo(_pt_, 39, 8);
                    lineTo(_pt_, 8, 8);
                    cubicTo(_pt_, 6.9f, 8, 6, 8.9f, 6, 10);
                    lineTo(_pt_, 6, 10);
                    lineTo(_pt_, 6, 33.5f);
                    cubicTo(_pt_, 6, 34.6f, 6.9f, 35.5f, 8, 35.5f);
                    lineTo(_pt_, 8, 35.5f);
                    lineTo(_pt_, 16, 35.5f);
                    cubicTo(_pt_, 16.5f, 35.5f, 17, 35.7f, 17.4f, 36.1f);
                    lineTo(_pt_, 17.4f, 36.1f);
                    lineTo(_pt_, 23.5f, 42.2f);
                    lineTo(_pt_, 29.6f, 36.1f);
                    cubicTo(_pt_, 29.9f, 35.8f, 30.4f, 35.5f, 30.8f, 35.5f);
                    lineTo(_pt_, 30.8f, 35.5f);
                    lineTo(_pt_, 31, 35.5f);
                    lineTo(_pt_, 39, 35.5f);
                    cubicTo(_pt_, 40.1f, 35.5f, 41, 34.6f, 41, 33.5f);
                    lineTo(_pt_, 41, 33.5f);
                    lineTo(_pt_, 41, 10);
                    cubicTo(_pt_, 41, 8.9f, 40.1f, 8, 39, 8);
                    lineTo(_pt_, 39, 8);
                    closePath(_pt_);
                    // The smile runs rightwards along its upper edge and back along its lower
                    // edge, turning the same way as the outer contour. Inside the hole its winding
                    // count is therefore 1, and it is filled.
                    moveTo(_pt_, 19, 25.6f);
                    cubicTo(_pt_, 20.3f, 27.1f, 22.1f, 27.9f, 24.1f, 27.9f);
                    cubicTo(_pt_, 26.1f, 27.9f, 27.9f, 27.1f, 29.2f, 25.7f);
                    cubicTo(_pt_, 29.9f, 24.9f, 31.2f, 24.9f, 32, 25.7f);
                    cubicTo(_pt_, 32.8f, 26.4f, 32.8f, 27.7f, 32.1f, 28.5f);
                    cubicTo(_pt_, 30, 30.6f, 27.2f, 31.9f, 24.1f, 31.9f);
                    cubicTo(_pt_, 21, 31.9f, 18.1f, 30.6f, 16, 28.4f);
                    cubicTo(_pt_, 15.3f, 27.5f, 15.3f, 26.3f, 16.1f, 25.5f);
                    cubicTo(_pt_, 17, 24.8f, 18.2f, 24.8f, 19, 25.6f);
                    closePath(_pt_);
                    setFillType(_pt_, Path.FillType.WINDING);
                    drawPath(canvas, _pt_, _p_1);
                    // The restores pair with the four saves innermost first, so the caller's
                    // canvas matrix is back as it was before recycleForLooper runs.
                    restoreCanvas(canvas);
                }
                restoreCanvas(canvas);
            }
            restoreCanvas(canvas);
        }
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
