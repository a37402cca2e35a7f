/*
 * Builds three Paths in one column with centres at x 5, two full circles and one three-quarter
 * arc, and passes each with a paint and the Canvas to a(gcanvas, path, paint). All of the paints
 * descend from one STROKE base paint: svgPaintCmds7, then svgPaintCmds10 with color iconColors[0],
 * then svgPaintCmds12 for the circles and svgPaintCmds21, with Paint.Cap.ROUND, for the arc.
 * drawIcon obtains six Matrix objects and interleaves six one-argument a(gcanvas) calls with them,
 * matched by six b(gcanvas) calls before e(looper).
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.e;

public class NoteIcon extends e {

    public NoteIcon() {
        iconFlags = 0;
        iconWidth = 80;
        iconHeight = 88;
        iconMinSdk = 0;
        // A single entry; only index 0 is read.
        iconColors = new int[]{-1};
    }

    @Override
    public void drawIcon(Object... values) {
        // values[0] is the target canvas, values[1] the current looper
        Canvas gcanvas = (Canvas) values[0];
        Looper looper = (Looper) values[1];
        Matrix side = d(looper);
        // The first four offsets sum to zero, x -2328 + 168 + 1520 + 640 = 0 and y -1818 + 501 +
        // 1269 + 48 = 0, leaving the pairs (14, 18) and (21, 5).
        a(side, -2328.0f, -1818.0f);
        Matrix notes = d(looper);
        a(notes, 168.0f, 501.0f);
        Matrix note1 = d(looper);
        a(note1, 1520.0f, 1269.0f);
        Matrix note1group = d(looper);
        a(note1group, 640.0f, 48.0f);
        Matrix note1icon = d(looper);
        a(note1icon, 14.0f, 18.0f);
        Matrix iconline = d(looper);
        a(iconline, 21.0f, 5.0f);
        Paint svgPaintCmds = b(looper);
        a(svgPaintCmds, 389);
        a(svgPaintCmds, Paint.Style.STROKE);
        Paint svgPaintCmds7 = a(looper, svgPaintCmds);
        a(svgPaintCmds7, 1.0f);
        a(gcanvas);
        a(gcanvas, side);
        a(gcanvas);
        a(gcanvas, notes);
        a(gcanvas);
        a(gcanvas, note1);
        a(gcanvas);
        a(gcanvas, note1group);
        a(gcanvas);
        // The color is set on svgPaintCmds10, and both svgPaintCmds12 and svgPaintCmds21 are
        // obtained from it.
        Paint svgPaintCmds10 = a(looper, svgPaintCmds7);
        b(svgPaintCmds10, iconColors[0]);
        a(gcanvas, note1icon);
        a(gcanvas);
        a(gcanvas, iconline);
        Paint svgPaintCmds12 = a(looper, svgPaintCmds10);
        a(svgPaintCmds12, 3.0f);
        {
            Path svgPathCmds = c(looper);
            //m 9.5,5
            a(svgPathCmds, 9.5f, 5.0f);
            //c 0,2.5 -2,4.5 -4.5,4.5
            a(svgPathCmds, 9.5f, 7.5f, 7.5f, 9.5f, 5.0f, 9.5f);
            //c -2.5,0 -4.5,-2 -4.5,-4.5
            a(svgPathCmds, 2.5f, 9.5f, 0.5f, 7.5f, 0.5f, 5.0f);
            //C 0.5,2.5 2.5,0.5 5,0.5
            a(svgPathCmds, 0.5f, 2.5f, 2.5f, 0.5f, 5.0f, 0.5f);
            //c 2.5,0 4.5,2 4.5,4.5
            a(svgPathCmds, 7.5f, 0.5f, 9.5f, 2.5f, 9.5f, 5.0f);
            //Z
            a(svgPathCmds);
            a(gcanvas, svgPathCmds, svgPaintCmds12);
        }
        a(svgPaintCmds12, 3.0f);
        {
            Path svgPathCmds = c(looper);
            //m 9.5,21
            a(svgPathCmds, 9.5f, 21.0f);
            //c 0,2.5 -2,4.5 -4.5,4.5
            a(svgPathCmds, 9.5f, 23.5f, 7.5f, 25.5f, 5.0f, 25.5f);
            //c -2.5,0 -4.5,-2 -4.5,-4.5
            a(svgPathCmds, 2.5f, 25.5f, 0.5f, 23.5f, 0.5f, 21.0f);
            //C 0.5,18.5 2.5,16.5 5,16.5
            a(svgPathCmds, 0.5f, 18.5f, 2.5f, 16.5f, 5.0f, 16.5f);
            //c 2.5,0 4.5,2 4.5,4.5
            a(svgPathCmds, 7.5f, 16.5f, 9.5f, 18.5f, 9.5f, 21.0f);
            //Z
            a(svgPathCmds);
            a(gcanvas, svgPathCmds, svgPaintCmds12);
        }
        Paint svgPaintCmds21 = a(looper, svgPaintCmds10);
        a(svgPaintCmds21, 3.0f);
        a(svgPaintCmds21, Paint.Cap.ROUND);
        {
            Path svgPathCmds = c(looper);
            //m 5,41.5
            a(svgPathCmds, 5.0f, 41.5f);
            //c -2.5,0 -4.5,-2 -4.5,-4.5
            a(svgPathCmds, 2.5f, 41.5f, 0.5f, 39.5f, 0.5f, 37.0f);
            //c 0,-2.5 2,-4.5 4.5,-4.5
            a(svgPathCmds, 0.5f, 34.5f, 2.5f, 32.5f, 5.0f, 32.5f);
            a(svgPathCmds, 7.5f, 32.5f, 9.5f, 34.5f, 9.5f, 37.0f);
            a(gcanvas, svgPathCmds, svgPaintCmds21);
        }
        b(gcanvas);
        b(gcanvas);
        b(gcanvas);
        b(gcanvas);
        b(gcanvas);
        b(gcanvas);
        e(looper);
    }
}
