/*
 * Draws two V-shaped paths 10 units apart on a 32 by 32 grid: drawIcon takes a Canvas and a Looper
 * from args, builds four matrices and a chain of paints each derived from the one before, and
 * draws both paths with the last paint.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.e;

/**
 * Two stacked chevrons on a 32x32 canvas, each drawn with its own colour from iconColors.
 */
public class DoubleChevronIcon extends e {
    public DoubleChevronIcon() {
        iconFlags = 0;
        iconWidth = 32;
        iconHeight = 32;
        iconMinSdk = 0;
        iconColors = new int[]{-7236455, -3288615};
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas)args[0];
        Looper looper = (Looper)args[1];

        // The x values of the four matrix pairs sum to -344 + 32 + 312 + 4 = 4 and the y values to
        // -556 + 276 + 280 + 7 = 7.
        Matrix _bg0 = d(looper);
        a(_bg0, -344.0F, -556.0F);

        Matrix _bgx = d(looper);
        a(_bgx, 32.0F, 276.0F);
        Matrix _bgy = d(looper);
        a(_bgy, 312.0F, 280.0F);

        Matrix _elm = d(looper);
        a(_elm, 4.0F, 7.0F);

        Paint p0 = b(looper);

        a(p0, 389);
        a(p0, Paint.Style.STROKE);


        Paint _p = a(looper, p0);
        a(_p, 1.0F);

        // These four single-argument canvas calls are matched by four b(canvas) calls at the end;
        // keep the two counts equal when a matrix is added or removed.
        a(canvas);
        a(canvas, _bg0);
        a(canvas);
        a(canvas, _bgx);
        a(canvas);
        a(canvas, _bgy);
        a(canvas);
        Paint _x = a(looper, _p);
        a(_x, 3.0F);
        a(_x, Paint.Cap.ROUND);
        a(_x, Paint.Join.ROUND);
        a(canvas, _elm);

        Paint _f = a(looper, _x);
        b(_f, iconColors[0]);
        Path path0 = c(looper);
        a(path0, 0.0F, 10.0F);
        c(path0, 12.0F, 18.0F);
        c(path0, 24.0F, 10.0F);
        a(path0, Path.FillType.WINDING);
        a(canvas, path0, _f);


        // _f is shared, so it receives iconColors[1] only after path0 has been drawn with
        // iconColors[0].
        b(_f, iconColors[1]);
        Path path1 = c(looper);
        a(path1, 0.0F, 0.0F);
        c(path1, 12.0F, 8.0F);
        c(path1, 24.0F, 0.0F);
        a(path1, Path.FillType.WINDING);
        a(canvas, path1, _f);

        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);

        e(looper);
    }
}
