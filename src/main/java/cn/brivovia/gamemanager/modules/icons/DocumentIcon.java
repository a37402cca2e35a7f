/*
 * Builds three Paths whose coordinates stay within 0 to 22, the value the constructor gives
 * iconWidth and iconHeight: a left panel spanning x 1 to 9, a rounded right panel with a circle
 * inside it, and a small circle at (5, 6). drawIcon reads the Canvas and Looper, obtains three
 * Matrix objects and two base Paints (one FILL, one STROKE), and passes each path with a Paint and
 * the Canvas to a(gcanvas, path, paint), one iconColors entry per shape. It ends with three
 * b(gcanvas) calls, one for each one-argument a(gcanvas) call, then e(looper).
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.e;

public class DocumentIcon extends e {

    public DocumentIcon() {
        iconFlags = 0;
        iconWidth = 22;
        iconHeight = 22;
        iconMinSdk = 0;
        // drawIcon reads indexes 0, 1 and 2 in that order, so a shorter array makes it throw
        // ArrayIndexOutOfBoundsException at the first missing index.
        iconColors = new int[]{-3750202,-3750202,-3750202};
    }

    @Override
    public void drawIcon(Object... values) {
        // values[0] is the target canvas, values[1] the current looper
        Canvas gcanvas = (Canvas) values[0];
        // The casts throw ClassCastException for other types and an index exception when fewer
        // than two values are passed; null passes both casts.
        Looper looper = (Looper) values[1];
        Matrix mfgrp1;
        mfgrp1 = d(looper);
        // The x values given to the three matrices, -38, 30 and 8, sum to 0, as do the y values
        // -30, 25 and 5.
        a(mfgrp1, -38.0f, -30.0f);
        Matrix m0;
        m0 = d(looper);
        a(m0, 30.0f, 25.0f);
        Matrix path2016;
        path2016 = d(looper);
        a(path2016, 8.0f, 5.0f);
        Paint paint0_solid;
        paint0_solid = b(looper);
        a(paint0_solid, 389);
        a(paint0_solid, Paint.Style.FILL);
        Paint paint1_stroked;
        paint1_stroked = b(looper);
        a(paint1_stroked, 389);
        a(paint1_stroked, Paint.Style.STROKE);
        // The left panel's paint chain starts from paint1_stroked, the only paint given
        // Paint.Style.STROKE; the other two shapes use a paint obtained from the FILL paint.
        Paint svgPaintCmds4 = a(looper, paint1_stroked);
        a(svgPaintCmds4, 1.0f);
        a(gcanvas);
        a(gcanvas, mfgrp1);
        a(gcanvas);
        a(gcanvas, m0);
        a(gcanvas);
        a(gcanvas, path2016);
        Paint svgPaintCmds8 = a(looper, svgPaintCmds4);
        b(svgPaintCmds8, iconColors[0]);
        a(svgPaintCmds8, 2.0f);
        {
            Path svgPathCmds = c(looper);
// M9 21L9 1L4 1C2.3 1 1 2.3 1 4L1 18C1 19.7 2.3 21 4 21l5 0z
            a(svgPathCmds, 9.0f, 21.0f);
            c(svgPathCmds, 9.0f, 1.0f);
            c(svgPathCmds, 4.0f, 1.0f);
            a(svgPathCmds, 2.3f, 1.0f, 1.0f, 2.3f, 1.0f, 4.0f);
            c(svgPathCmds, 1.0f, 18.0f);
            a(svgPathCmds, 1.0f, 19.7f, 2.3f, 21.0f, 4.0f, 21.0f);
            c(svgPathCmds, 9.0f, 21.0f);
            a(svgPathCmds);
            a(gcanvas, svgPathCmds, svgPaintCmds8);
        }
        Paint svgPaintCmds10 = a(looper, paint0_solid);
        b(svgPaintCmds10, iconColors[1]);
        {
            Path svgPathCmds = c(looper);
            // Each rounded corner has radius 4 with control points 2.2 (0.55 × 4) from its ends,
            // for example (18, 0) to (22, 4) via (20.2, 0) and (22, 1.8).
            a(svgPathCmds, 18.0f, 0.0f);
            a(svgPathCmds, 20.2f, 0.0f, 22.0f, 1.8f, 22.0f, 4.0f);
            c(svgPathCmds, 22.0f, 18.0f);
            a(svgPathCmds, 22.0f, 20.2f, 20.2f, 22.0f, 18.0f, 22.0f);
            c(svgPathCmds, 12.0f, 22.0f);
            c(svgPathCmds, 12.0f, 0.0f);
            c(svgPathCmds, 18.0f, 0.0f);
            a(svgPathCmds);
            // Circle of radius 2 about (17, 16), through (17, 18), (19, 16), (17, 14) and (15,
            // 16); its point order runs opposite to the outline's, which under WINDING leaves it
            // unfilled, and reversing either loop would fill it.
            a(svgPathCmds, 17.0f, 18.0f);
            a(svgPathCmds, 18.1f, 18.0f, 19.0f, 17.1f, 19.0f, 16.0f);
            a(svgPathCmds, 19.0f, 14.9f, 18.1f, 14.0f, 17.0f, 14.0f);
            a(svgPathCmds, 15.9f, 14.0f, 15.0f, 14.9f, 15.0f, 16.0f);
            a(svgPathCmds, 15.0f, 17.1f, 15.9f, 18.0f, 17.0f, 18.0f);
            a(svgPathCmds);
            a(svgPathCmds, Path.FillType.WINDING);
            a(gcanvas, svgPathCmds, svgPaintCmds10);
        }
        // Changes the same paint object used at line 549, so iconColors[1] stays in effect only for the
        // right panel.
        b(svgPaintCmds10, iconColors[2]);
        {
            Path svgPathCmds = c(looper);
// m 5 4
            a(svgPathCmds, 5.0f, 4.0f);
            a(svgPathCmds, 6.1f, 4.0f, 7.0f, 4.9f, 7.0f, 6.0f);
            a(svgPathCmds, 7.0f, 7.1f, 6.1f, 8.0f, 5.0f, 8.0f);
            a(svgPathCmds, 3.9f, 8.0f, 3.0f, 7.1f, 3.0f, 6.0f);
            a(svgPathCmds, 3.0f, 4.9f, 3.9f, 4.0f, 5.0f, 4.0f);
// z
            a(svgPathCmds);
            a(gcanvas, svgPathCmds, svgPaintCmds10);
        }
        b(gcanvas);
        b(gcanvas);
        b(gcanvas);
        e(looper);
    }
}
