/*
 * Fills four four-sided panes held in one Path, using svgPaintCmds5, a paint obtained through
 * svgPaintCmds3 from the FILL base paint. The color is set to iconColors[0] on svgPaintCmds3
 * before svgPaintCmds5 is obtained from it and before the matrices reach the canvas. drawIcon
 * reads the Canvas and Looper, obtains three Matrix objects and passes the path with svgPaintCmds5
 * to a(gcanvas, path, paint). Three b(gcanvas) calls match the three one-argument a(gcanvas)
 * calls, then e(looper) runs.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.e;

/**
 * Four quadrilateral panes in one path, 0.8 apart horizontally (9.4 to 10.2), filled with the
 * single iconColors entry.
 */
public class GridIcon extends e {

    public GridIcon() {
        iconFlags = 0;
        iconWidth = 22;
        iconHeight = 22;
        iconMinSdk = 0;
        iconColors = new int[]{-3750202};
    }

    @Override
    public void drawIcon(Object... values) {
        // values[0] is the target canvas, values[1] the current looper
        Canvas gcanvas = (Canvas) values[0];
        Looper looper = (Looper) values[1];
        Matrix m1;
        m1 = d(looper);
        // The x values -319, 311 and 8 sum to 0, as do the y values -30, 25 and 5.
        a(m1, -319.0f, -30.0f);
        Matrix m2;
        m2 = d(looper);
        a(m2, 311.0f, 25.0f);
        Matrix m3;
        m3 = d(looper);
        a(m3, 8.0f, 5.0f);
        Paint paint0_solid;
        paint0_solid = b(looper);
        a(paint0_solid, 389);
        a(paint0_solid, Paint.Style.FILL);
        a(gcanvas);
        Paint svgPaintCmds3 = a(looper, paint0_solid);
        b(svgPaintCmds3, iconColors[0]);
        a(gcanvas, m1);
        a(gcanvas);
        a(gcanvas, m2);
        a(gcanvas);
        a(gcanvas, m3);
        Paint svgPaintCmds5 = a(looper, svgPaintCmds3);
        {
            Path svgPathCmds = c(looper);
            //M9.4 11.5l0 7-7.4-1 0-6 7.4 0z
            a(svgPathCmds, 9.4f, 11.5f);
            c(svgPathCmds, 9.4f, 18.5f);
            c(svgPathCmds, 2.0f, 17.5f);
            c(svgPathCmds, 2.0f, 11.5f);
            c(svgPathCmds, 9.4f, 11.5f);
            a(svgPathCmds);
            //M9.4 3.5l0 7.1-7.4 0 0-6.1 7.4-1z
            a(svgPathCmds, 9.4f, 3.5f);
            c(svgPathCmds, 9.4f, 10.6f);
            c(svgPathCmds, 2.0f, 10.6f);
            c(svgPathCmds, 2.0f, 4.5f);
            c(svgPathCmds, 9.4f, 3.5f);
            a(svgPathCmds);
            //M20 11.5l0 8.5-9.8-1.4 0-7.1 9.8 0z
            a(svgPathCmds, 20.0f, 11.5f);
            c(svgPathCmds, 20.0f, 20.0f);
            c(svgPathCmds, 10.2f, 18.6f);
            c(svgPathCmds, 10.2f, 11.5f);
            c(svgPathCmds, 20.0f, 11.5f);
            a(svgPathCmds);
            //M20 2l0 8.6L10.2 10.6 10.2 3.4 20 2z
            a(svgPathCmds, 20.0f, 2.0f);
            c(svgPathCmds, 20.0f, 10.6f);
            c(svgPathCmds, 10.2f, 10.6f);
            c(svgPathCmds, 10.2f, 3.4f);
            c(svgPathCmds, 20.0f, 2.0f);
            a(svgPathCmds);
            // The panes do not overlap, so WINDING and EVEN_ODD would cover the same area here.
            a(svgPathCmds, Path.FillType.WINDING);
            a(gcanvas, svgPathCmds, svgPaintCmds5);
        }
        b(gcanvas);
        b(gcanvas);
        b(gcanvas);
        e(looper);
    }
}
