/*
 * Builds two Paths whose coordinates stay within 0 to 22: an outline with two short spurs at the
 * top and two small circles inside it, then a rounded block below it. drawIcon reads the Canvas
 * and Looper, obtains three Matrix objects and one FILL paint, derives svgPaintCmds3 from it, and
 * passes each path with svgPaintCmds3 and the Canvas to a(gcanvas, path, paint). The paint's color
 * is set to iconColors[0] before the first path and to iconColors[1] before the second, so the
 * order of those calls and the blocks matters. Three b(gcanvas) calls match the three one-argument
 * a(gcanvas) calls, and e(looper) comes last.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.e;

public class GamepadIcon extends e {

    public GamepadIcon() {
        iconFlags = 0;
        iconWidth = 22;
        iconHeight = 22;
        iconMinSdk = 0;
        // Two entries: index 0 colors the first path and index 1 the second; drawIcon reads no
        // other index.
        iconColors = new int[]{-3750202,-3750202};
    }

    @Override
    public void drawIcon(Object... values) {
        // values[0] is the target canvas, values[1] the current looper
        Canvas gcanvas = (Canvas) values[0];
        Looper looper = (Looper) values[1];
        Matrix mfgrp1;
        mfgrp1 = d(looper);
        // The x values -404, 396 and 8 sum to 0, as do the y values -30, 25 and 5.
        a(mfgrp1, -404.0f, -30.0f);
        Matrix m0;
        m0 = d(looper);
        a(m0, 396.0f, 25.0f);
        Matrix path2016;
        path2016 = d(looper);
        a(path2016, 8.0f, 5.0f);
        Paint svgPaintCmds = b(looper);
        a(svgPaintCmds, 389);
        a(svgPaintCmds, Paint.Style.FILL);
        a(gcanvas);
        a(gcanvas, mfgrp1);
        a(gcanvas);
        a(gcanvas, m0);
        a(gcanvas);
        a(gcanvas, path2016);
        Paint svgPaintCmds3 = a(looper, svgPaintCmds);
        b(svgPaintCmds3, iconColors[0]);
        {
            Path svgPathCmds = c(looper);
// m 16.3,4.1
            a(svgPathCmds, 16.3f, 4.1f);
// c 2.5,1.7 3.7,4 3.7,6.9
            a(svgPathCmds, 18.8f, 5.8f, 20.0f, 8.1f, 20.0f, 11.0f);
// c 0,0.7 -0.6,1 -1.8,1
            a(svgPathCmds, 20.0f, 11.7f, 19.4f, 12.0f, 18.2f, 12.0f);
// c -6.4,0 -11.3,0 -14.6,0
            a(svgPathCmds, 11.8f, 12.0f, 6.9f, 12.0f, 3.6f, 12.0f);
// c -1.1,0 -1.6,-0.3 -1.6,-1
            a(svgPathCmds, 2.5f, 12.0f, 2.0f, 11.7f, 2.0f, 11.0f);
// c 0,-2.9 1.2,-5.2 3.7,-6.9
            a(svgPathCmds, 2.0f, 8.1f, 3.2f, 5.8f, 5.7f, 4.1f);
// L 3.7,2.2
            c(svgPathCmds, 3.7f, 2.2f);
// c -0.4,-0.3 -0.4,-0.7 0,-1
            a(svgPathCmds, 3.3f, 1.9f, 3.3f, 1.5f, 3.7f, 1.2f);
// c 0.4,-0.3 0.7,-0.3 1,0
            a(svgPathCmds, 4.1f, 0.9f, 4.4f, 0.9f, 4.7f, 1.2f);
// L 7,3.4
            c(svgPathCmds, 7.0f, 3.4f);
// c 1.2,-0.6 2.5,-1 4,-1
            a(svgPathCmds, 8.2f, 2.8f, 9.5f, 2.4f, 11.0f, 2.4f);
// c 1.4,0 2.7,0.4 3.9,1
            a(svgPathCmds, 12.4f, 2.4f, 13.7f, 2.8f, 14.9f, 3.4f);
// L 17.2,1.2
            c(svgPathCmds, 17.2f, 1.2f);
// c 0.4,-0.3 0.7,-0.3 1,0
            a(svgPathCmds, 17.6f, 0.9f, 17.9f, 0.9f, 18.2f, 1.2f);
// c 0.4,0.3 0.4,0.7 0,1
            a(svgPathCmds, 18.6f, 1.5f, 18.6f, 1.9f, 18.2f, 2.2f);
// L 16.3,4.1
            c(svgPathCmds, 16.3f, 4.1f);
// Z
            a(svgPathCmds);
// M 7.6,8.8
            a(svgPathCmds, 7.6f, 8.8f);
// c 0.6,0 1.2,-0.5 1.2,-1.1
            a(svgPathCmds, 8.2f, 8.8f, 8.8f, 8.3f, 8.8f, 7.7f);
// c 0,-0.6 -0.6,-1.1 -1.2,-1.1
            a(svgPathCmds, 8.8f, 7.1f, 8.2f, 6.6f, 7.6f, 6.6f);
// c -0.6,0 -1.1,0.5 -1.1,1.1
            a(svgPathCmds, 7.0f, 6.6f, 6.5f, 7.1f, 6.5f, 7.7f);
// c 0,0.6 0.5,1.1 1.1,1.1
            a(svgPathCmds, 6.5f, 8.3f, 7.0f, 8.8f, 7.6f, 8.8f);
// Z
            a(svgPathCmds);
// M 14.4,8.8
            a(svgPathCmds, 14.4f, 8.8f);
// c 0.6,0 1.1,-0.5 1.1,-1.1
            a(svgPathCmds, 15.0f, 8.8f, 15.5f, 8.3f, 15.5f, 7.7f);
// c 0,-0.6 -0.5,-1.1 -1.1,-1.1
            a(svgPathCmds, 15.5f, 7.1f, 15.0f, 6.6f, 14.4f, 6.6f);
// c -0.6,0 -1.1,0.5 -1.1,1.1
            a(svgPathCmds, 13.8f, 6.6f, 13.3f, 7.1f, 13.3f, 7.7f);
// c 0,0.6 0.5,1.1 1.1,1.1
            a(svgPathCmds, 13.3f, 8.3f, 13.8f, 8.8f, 14.4f, 8.8f);
// Z
            a(svgPathCmds);
            a(svgPathCmds, Path.FillType.EVEN_ODD);
            a(gcanvas, svgPathCmds, svgPaintCmds3);
        }
        // The same paint object takes the second color; the block below spans x 2 to 20 and y 13
        // to 21, starting 1 below the outline's lowest y of 12.
        b(svgPaintCmds3, iconColors[1]);
        {
            Path svgPathCmds = c(looper);
// M3 13L19 13
            a(svgPathCmds, 3.0f, 13.0f);
            c(svgPathCmds, 19.0f, 13.0f);
// C19.6 13 20 13.4 20 14L20 19
            a(svgPathCmds, 19.6f, 13.0f, 20.0f, 13.4f, 20.0f, 14.0f);
            c(svgPathCmds, 20.0f, 19.0f);
// C20 20.1 19.1 21 18 21L4 21
            a(svgPathCmds, 20.0f, 20.1f, 19.1f, 21.0f, 18.0f, 21.0f);
            c(svgPathCmds, 4.0f, 21.0f);
// C2.9 21 2 20.1 2 19L2 14
            a(svgPathCmds, 2.9f, 21.0f, 2.0f, 20.1f, 2.0f, 19.0f);
            c(svgPathCmds, 2.0f, 14.0f);
// C2 13.4 2.4 13 3 13 Z
            a(svgPathCmds, 2.0f, 13.4f, 2.4f, 13.0f, 3.0f, 13.0f);
            a(svgPathCmds);
            a(svgPathCmds, Path.FillType.EVEN_ODD);
            a(gcanvas, svgPathCmds, svgPaintCmds3);
        }
        b(gcanvas);
        b(gcanvas);
        b(gcanvas);
        e(looper);
    }
}
