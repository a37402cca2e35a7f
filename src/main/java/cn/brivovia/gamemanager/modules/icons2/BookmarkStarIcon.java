/*
 * Fills a 24 by 24 rounded square, with corners of radius 6, and leaves a five-point star cut out
 * of it. draw expects a Canvas and a Looper as its first two arguments. It builds its paint and
 * path from objects obtained with that looper, then draws both contours as one even-odd path.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class BookmarkStarIcon extends SvgElement {
    public BookmarkStarIcon() {
        flags = 0;
        width = 24;
        height = 24;
        minSdk = 0;
        colors = new int[]{
        };
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = ((Canvas) objects[0]);
        Looper looper = ((Looper) objects[1]);
        Paint _p_ = obtainPaint(looper);
        setPaintFlags(_p_, 389);
        setPaintStyle(_p_, Paint.Style.FILL);
        Paint _p_1 = copyPaint(looper, _p_);
        setPaintColor(_p_1, colors[0]);
        Paint _p_2 = copyPaint(looper, _p_1);
        Path _pt_ = obtainPath(looper);
        moveTo(_pt_, 6, 0);
        lineTo(_pt_, 18, 0);
        cubicTo(_pt_, 21.3f, 0, 24, 2.7f, 24, 6);
        lineTo(_pt_, 24, 18);
        cubicTo(_pt_, 24, 21.3f, 21.3f, 24, 18, 24);
        lineTo(_pt_, 6, 24);
        cubicTo(_pt_, 2.7f, 24, 0, 21.3f, 0, 18);
        lineTo(_pt_, 0, 6);
        cubicTo(_pt_, 0, 2.7f, 2.7f, 0, 6, 0);
        closePath(_pt_);
        moveTo(_pt_, 12, 16);
        lineTo(_pt_, 16.7f, 18.5f);
        lineTo(_pt_, 15.8f, 13.2f);
        lineTo(_pt_, 19.6f, 9.5f);
        lineTo(_pt_, 14.4f, 8.8f);
        lineTo(_pt_, 12, 4);
        lineTo(_pt_, 9.6f, 8.8f);
        lineTo(_pt_, 4.4f, 9.5f);
        lineTo(_pt_, 8.2f, 13.2f);
        lineTo(_pt_, 7.3f, 18.5f);
        lineTo(_pt_, 12, 16);
        closePath(_pt_);
        // Even-odd turns the star contour into a hole, because that contour lies inside the
        // square, so the star area stays unpainted.
        setFillType(_pt_, Path.FillType.EVEN_ODD);
        drawPath(canvas, _pt_, _p_2);
        recycleForLooper(looper);
    }
}
