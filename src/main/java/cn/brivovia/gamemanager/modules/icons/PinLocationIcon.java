/*
 * Builds three Paths in one coordinate space and passes each, with the same paint svgPaintCmds4
 * and the Canvas, to a(gcanvas, path, paint), setting the paint's color to the next iconColors
 * entry before each path. svgPaintCmds4 is obtained from a FILL base paint, and each path uses
 * EVEN_ODD. drawIcon reads the Canvas and Looper, obtains one Matrix given the pair (14, 18), and
 * makes one one-argument a(gcanvas) call, matched by the single b(gcanvas) call before e(looper).
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.e;

/**
 * Three-part icon: a dot, a hook above it and an open ring around both, each filled with its own
 * entry of iconColors.
 */
public class PinLocationIcon extends e {

    public PinLocationIcon() {
        iconFlags = 0;
        iconWidth = 80;
        iconHeight = 88;
        iconMinSdk = 0;
        iconColors = new int[]{-13421773,-13421773,-13421773};
    }

    @Override
    public void drawIcon(Object... values) {
        // values[0] is the target canvas, values[1] the current looper
        Canvas gcanvas = (Canvas) values[0];
        Looper looper = (Looper) values[1];
        Matrix svgTransform;
        svgTransform = d(looper);
        a(svgTransform, 14.0f, 18.0f);
        Paint svgPaintCmds = b(looper);
        a(svgPaintCmds, 389);
        a(svgPaintCmds, Paint.Style.FILL);
        a(gcanvas);
        a(gcanvas, svgTransform);
        Paint svgPaintCmds4 = a(looper, svgPaintCmds);
        // One iconColors entry per part, in drawing order; iconColors needs at least three entries or this method
        // throws.
        b(svgPaintCmds4, iconColors[0]);
        {
            Path svgPathCmds = c(looper);
// m 26.5,36
            a(svgPathCmds, 26.5f, 36.0f);
// c 0.8,0 1.5,0.7 1.5,1.5
            a(svgPathCmds, 27.3f, 36.0f, 28.0f, 36.7f, 28.0f, 37.5f);
// c 0,0.8 -0.7,1.5 -1.5,1.5
            a(svgPathCmds, 28.0f, 38.3f, 27.3f, 39.0f, 26.5f, 39.0f);
// c -0.8,0 -1.5,-0.7 -1.5,-1.5
            a(svgPathCmds, 25.7f, 39.0f, 25.0f, 38.3f, 25.0f, 37.5f);
// C 25, 36.7 25.7, 36 26.5, 36
            a(svgPathCmds, 25.0f, 36.7f, 25.7f, 36.0f, 26.5f, 36.0f);
            a(svgPathCmds, Path.FillType.EVEN_ODD);
            a(gcanvas, svgPathCmds, svgPaintCmds4);
        }
        b(svgPaintCmds4, iconColors[1]);
        {
            Path svgPathCmds = c(looper);
// M 26.5, 34
            a(svgPathCmds, 26.5f, 34.0f);
// c-0.8, 0-1.5-0.7-1.5-1.5
            a(svgPathCmds, 25.7f, 34.0f, 25.0f, 33.3f, 25.0f, 32.5f);
// c0-3.3, 2.1-4.9, 3.8-6.2
            a(svgPathCmds, 25.0f, 29.2f, 27.1f, 27.6f, 28.8f, 26.3f);
            // Relative to (28.8, 26.3) this is c 1.7,-1.3 2.6,-2 2.6,-3.7, ending at (31.4, 22.6),
            // the right end of the inner arc.
            a(svgPathCmds, 30.5f, 25.0f, 31.4f, 24.3f, 31.4f, 22.6f);
// c0-2.7-2.2-4.9-4.9-4.9
            a(svgPathCmds, 31.4f, 19.9f, 29.2f, 17.7f, 26.5f, 17.7f);
// c-2.6,0-4.9,2.2-4.9,4.9
            a(svgPathCmds, 23.9f, 17.7f, 21.6f, 19.9f, 21.6f, 22.6f);
// c0,0.8-0.6,1.5-1.5,1.5
            a(svgPathCmds, 21.6f, 23.4f, 21.0f, 24.1f, 20.1f, 24.1f);
// c-0.8,0-1.5-0.7-1.5-1.5
            a(svgPathCmds, 19.3f, 24.1f, 18.6f, 23.4f, 18.6f, 22.6f);
// c0-4.4, 3.6-7.9, 7.9-7.9
            a(svgPathCmds, 18.6f, 18.2f, 22.2f, 14.7f, 26.5f, 14.7f);
// c4.4,0, 7.9, 3.5, 7.9, 7.9
            a(svgPathCmds, 30.9f, 14.7f, 34.4f, 18.2f, 34.4f, 22.6f);
// c0,3.2-2.1,4.8-3.7,6.1
            a(svgPathCmds, 34.4f, 25.8f, 32.3f, 27.4f, 30.7f, 28.7f);
            // Relative to (30.7, 28.7) this is c -1.7,1.3 -2.7,2.1 -2.7,3.8, ending at (28, 32.5).
            a(svgPathCmds, 29.0f, 30.0f, 28.0f, 30.8f, 28.0f, 32.5f);
// c0,0.8-0.6,1.5-1.5,1.5
            a(svgPathCmds, 28.0f, 33.3f, 27.4f, 34.0f, 26.5f, 34.0f);
            a(svgPathCmds, Path.FillType.EVEN_ODD);
            a(gcanvas, svgPathCmds, svgPaintCmds4);
        }
        b(svgPaintCmds4, iconColors[2]);
        {
            Path svgPathCmds = c(looper);
// m 30.7,46.9
            a(svgPathCmds, 30.7f, 46.9f);
// c -0.2,-0.7 -0.9,-1.2 -1.7,-1.1
            a(svgPathCmds, 30.5f, 46.2f, 29.8f, 45.7f, 29.0f, 45.8f);
// c -1,0.1 -2,0.2 -3,0.2
            a(svgPathCmds, 28.0f, 45.9f, 27.0f, 46.0f, 26.0f, 46.0f);
            a(svgPathCmds, 14.6f, 46.0f, 5.4f, 36.4f, 6.0f, 24.9f);
// 6.6,14.8 14.8,6.6 24.9,6.0
            a(svgPathCmds, 6.6f, 14.8f, 14.8f, 6.6f, 24.9f, 6.0f);
// c11.5,-0.6 21.1,8.6 21.1,20
            a(svgPathCmds, 36.4f, 5.4f, 46.0f, 14.6f, 46.0f, 26.0f);
// c0,6.9 -3.5,13.2 -9.3,16.9
            a(svgPathCmds, 46.0f, 32.9f, 42.5f, 39.2f, 36.7f, 42.9f);
// c -0.6,0.4 -0.8,1.3 -0.4,1.9
            a(svgPathCmds, 36.1f, 43.3f, 35.9f, 44.2f, 36.3f, 44.8f);
// c 0.4,0.8 1.4,1.1 2.1,0.6
            a(svgPathCmds, 36.7f, 45.6f, 37.7f, 45.9f, 38.4f, 45.4f);
            // Absolute values; from (38.4, 45.4) the relative form is c 6.9,-4.5 11.3,-12.5
            // 10.5,-21.5.
            a(svgPathCmds, 45.3f, 40.9f, 49.7f, 32.9f, 48.9f, 23.9f);
// c-0.9, -10.8 -9.7, -19.7 -20.5, -20.8
            a(svgPathCmds, 48.0f, 13.1f, 39.2f, 4.2f, 28.4f, 3.1f);
            a(svgPathCmds, 13.8f, 1.7f, 1.7f, 13.8f, 3.1f, 28.4f);
            a(svgPathCmds, 4.2f, 39.3f, 13.1f, 48.0f, 24.0f, 48.9f);
// c1.9,0.2 3.7,0.1 5.4,-0.2
            a(svgPathCmds, 25.9f, 49.1f, 27.7f, 49.0f, 29.4f, 48.7f);
// c0.9,-0.1 1.5,-0.9 1.3,-1.8
            a(svgPathCmds, 30.3f, 48.6f, 30.9f, 47.8f, 30.7f, 46.9f);
            a(svgPathCmds, Path.FillType.EVEN_ODD);
            a(gcanvas, svgPathCmds, svgPaintCmds4);
        }
        b(gcanvas);
        e(looper);
    }
}
