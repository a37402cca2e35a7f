/*
 * Draws a 26 by 24 figure in iconColors[0]: an outline with a diamond cut out, then two side
 * ovals, both filled with EVEN_ODD by the same paint _f. Five single-argument canvas calls
 * interleaved with five matrices open the drawing and five b(canvas) calls close it, so the two
 * counts are kept equal.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.e;

public class RobotIcon extends e {

    public RobotIcon() {
        iconFlags = 0;
        iconWidth = 26;
        iconHeight = 24;
        iconMinSdk = 0;
        iconColors = new int[]{-3887};
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas)args[0];
        android.os.Looper looper = (android.os.Looper)args[1];

        // The x values of the five matrix pairs sum to -170 + 30 + 124 + 0 + 16 = 0 and the y
        // values to -230 + 160 + 10 + 52 + 8 = 0.
        Matrix _bg0 = d(looper);
        a(_bg0, -170.0F, -230.0F);

        Matrix _bgx = d(looper);
        a(_bgx, 30.0F, 160.0F);
        Matrix _bgy = d(looper);
        a(_bgy, 124.0F, 10.0F);

        Matrix svg = d(looper);
        a(svg, 0.0F, 52.0F);

        Matrix _elm = d(looper);
        a(_elm, 16.0F, 8.0F);

        Paint p0 = b(looper);
        a(p0, 389);
        a(p0, Paint.Style.FILL);

        a(canvas);

        Paint _p = a(looper, p0);
        b(_p, iconColors[0]);

        a(canvas, _bg0);
        a(canvas);
        a(canvas, _bgx);
        a(canvas);
        a(canvas, _bgy);
        a(canvas);
        a(canvas, svg);
        a(canvas);
        a(canvas, _elm);
        Paint _f = a(looper, _p);
        Path path0 = c(looper);
        // This first subpath is a diamond 4.1 units each way from (13, 12.3); it lies wholly
        // inside the outline that follows, so EVEN_ODD leaves it unfilled.
        a(path0, 13.0F, 16.4F);
        c(path0, 8.9F, 12.3F);
        c(path0, 13.0F, 8.2F);
        c(path0, 17.1F, 12.3F);
        c(path0, 13.0F, 16.4F);
        a(path0);
        a(path0, 21.2F, 12.4F);
        a(path0, 21.2F, 10.0F, 22.6F, 8.3F, 24.3F, 8.3F);
        c(path0, 24.6F, 8.3F);
        c(path0, 24.6F, 3.3F);
        a(path0, 24.6F, 2.8F, 24.0F, 2.5F, 23.6F, 2.9F);
        c(path0, 20.3F, 6.1F);
        c(path0, 13.4F, 0.2F);
        a(path0, 13.2F, 0.0F, 12.9F, 0.0F, 12.6F, 0.2F);
        c(path0, 5.7F, 6.1F);
        c(path0, 2.4F, 3.0F);
        a(path0, 2.0F, 2.5F, 1.4F, 2.8F, 1.4F, 3.3F);
        c(path0, 1.4F, 8.3F);
        c(path0, 1.7F, 8.3F);
        a(path0, 3.4F, 8.3F, 4.8F, 10.0F, 4.8F, 12.4F);
        a(path0, 4.8F, 14.7F, 3.4F, 16.5F, 1.7F, 16.5F);
        c(path0, 1.4F, 16.5F);
        c(path0, 1.4F, 19.2F);
        // Between y = 19.2 and 20.6 a thin slot cuts in from each side, so the upper body meets
        // the bottom strip only between the slanted ends at x 8.3 to 9.9 and 16.1 to 17.7.
        c(path0, 8.3F, 19.2F);
        c(path0, 9.9F, 20.6F);
        c(path0, 1.4F, 20.6F);
        c(path0, 1.4F, 23.3F);
        c(path0, 24.6F, 23.3F);
        c(path0, 24.6F, 20.6F);
        c(path0, 16.1F, 20.6F);
        c(path0, 17.7F, 19.2F);
        c(path0, 24.6F, 19.2F);
        c(path0, 24.6F, 16.5F);
        c(path0, 24.3F, 16.5F);
        a(path0, 22.6F, 16.5F, 21.2F, 14.7F, 21.2F, 12.4F);
        c(path0, 21.2F, 12.4F);
        a(path0);
        a(path0, Path.FillType.EVEN_ODD);
        a(canvas, path0, _f);
        Path path1 = c(looper);
        // Each oval is 3.4 wide and 5.5 tall, centred near (24.3, 12.35) and (1.7, 12.35), sitting
        // in the outline's side cut-outs between y = 8.3 and 16.5; together they reach x = 0 and x
        // = 26, the full iconWidth.
        a(path1, 24.3F, 9.6F);
        a(path1, 25.2F, 9.6F, 26.0F, 10.9F, 26.0F, 12.4F);
        a(path1, 26.0F, 13.9F, 25.2F, 15.1F, 24.3F, 15.1F);
        a(path1, 23.3F, 15.1F, 22.6F, 13.9F, 22.6F, 12.4F);
        a(path1, 22.6F, 10.9F, 23.3F, 9.6F, 24.3F, 9.6F);
        a(path1);
        a(path1, 3.4F, 12.4F);
        a(path1, 3.4F, 13.9F, 2.7F, 15.1F, 1.7F, 15.1F);
        a(path1, 0.8F, 15.1F, 0.0F, 13.9F, 0.0F, 12.4F);
        a(path1, 0.0F, 10.9F, 0.8F, 9.6F, 1.7F, 9.6F);
        a(path1, 2.7F, 9.6F, 3.4F, 10.9F, 3.4F, 12.4F);
        a(path1);
        a(path1, Path.FillType.EVEN_ODD);
        a(canvas, path1, _f);
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);

        e(looper);
    }
}
