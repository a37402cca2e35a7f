/*
 * Builds one Path of two subpaths, a large rounded body and a small shape above it, and passes it
 * with one paint and the Canvas to a(gcanvas, path, paint). The paint is obtained in two steps
 * from a FILL base paint, and the color iconColors[0] is set on the middle paint before the last
 * one is obtained. drawIcon reads the Canvas and Looper, obtains three Matrix objects and ends
 * with three b(gcanvas) calls matching the three one-argument a(gcanvas) calls, then e(looper).
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.e;

public class MoonIcon extends e {

    public MoonIcon() {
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
        Matrix mfgrp5;
        mfgrp5 = d(looper);
        // The x values -500, 492 and 8 sum to 0, as do the y values -30, 25 and 5.
        a(mfgrp5, -500.0f, -30.0f);
        Matrix mfgrp3;
        mfgrp3 = d(looper);
        a(mfgrp3, 492.0f, 25.0f);
        Matrix partialviewsettings;
        partialviewsettings = d(looper);
        a(partialviewsettings, 8.0f, 5.0f);
        Paint svgPaintCmds = b(looper);
        a(svgPaintCmds, 389);
        a(svgPaintCmds, Paint.Style.FILL);
        a(gcanvas);
        Paint svgPaintCmds4 = a(looper, svgPaintCmds);
        b(svgPaintCmds4, iconColors[0]);
        a(gcanvas, mfgrp5);
        a(gcanvas);
        a(gcanvas, mfgrp3);
        a(gcanvas);
        a(gcanvas, partialviewsettings);
        Paint svgPaintCmds8 = a(looper, svgPaintCmds4);
        {
            Path svgPathCmds = c(looper);
// M 19.7, 15.7
            a(svgPathCmds, 19.7f, 15.7f);
// c -0.1,0 -0.5,1.4 -1.4,2.8
            a(svgPathCmds, 19.6f, 15.7f, 19.2f, 17.1f, 18.3f, 18.5f);
// c -0.9,1.2 -1.8,2.5 -3.2,2.5
            a(svgPathCmds, 17.4f, 19.7f, 16.5f, 21.0f, 15.1f, 21.0f);
// c -1.4,0 -1.8,-0.8 -3.4,-0.8
            a(svgPathCmds, 13.7f, 21.0f, 13.3f, 20.2f, 11.7f, 20.2f);
// c -1.5,0 -2,0.8 -3.3,0.8
            a(svgPathCmds, 10.2f, 20.2f, 9.7f, 21.0f, 8.4f, 21.0f);
// C7, 21.1 6, 19.7 5.2, 18.5
            a(svgPathCmds, 7.0f, 21.1f, 6.0f, 19.7f, 5.2f, 18.5f);
// C3.4, 16 2, 11.4 3.9, 8.4
            a(svgPathCmds, 3.4f, 16.0f, 2.0f, 11.4f, 3.9f, 8.4f);
// c 0.9,-1.5 2.5,-2.5 4.2,-2.5
            a(svgPathCmds, 4.8f, 6.9f, 6.4f, 5.9f, 8.1f, 5.9f);
// c 1.3,0 2.6,0.9 3.4,0.9
            a(svgPathCmds, 9.4f, 5.9f, 10.7f, 6.8f, 11.5f, 6.8f);
// c 0.8,0 2.3,-1.1 3.9,-1
            a(svgPathCmds, 12.3f, 6.8f, 13.8f, 5.7f, 15.4f, 5.8f);
// c 0.7,0.1 2.5,0.3 3.7,2
            a(svgPathCmds, 16.1f, 5.9f, 17.9f, 6.1f, 19.1f, 7.8f);
// C19, 7.9 16.9, 9.1 16.9, 11.6
            a(svgPathCmds, 19.0f, 7.9f, 16.9f, 9.1f, 16.9f, 11.6f);
// c 0,3.1 2.7,4 2.8,4.1
            a(svgPathCmds, 16.9f, 14.7f, 19.6f, 15.6f, 19.7f, 15.7f);
// M 14.3, 4.2
            a(svgPathCmds, 14.3f, 4.2f);
// c 0.8,-0.9 1.2,-2 1.1,-3.2
            a(svgPathCmds, 15.1f, 3.3f, 15.5f, 2.2f, 15.4f, 1.0f);
// c -1,0 -2.3,0.7 -3,1.5
            a(svgPathCmds, 14.4f, 1.0f, 13.1f, 1.7f, 12.4f, 2.5f);
// c -0.7,0.8 -1.3,2 -1.1,3.1
            a(svgPathCmds, 11.7f, 3.3f, 11.1f, 4.5f, 11.3f, 5.6f);
// c 1.2,0.1 2.3,-0.6 3,-1.4
            a(svgPathCmds, 12.5f, 5.7f, 13.6f, 5.0f, 14.3f, 4.2f);
            a(svgPathCmds, Path.FillType.WINDING);
            a(gcanvas, svgPathCmds, svgPaintCmds8);
        }
        b(gcanvas);
        b(gcanvas);
        b(gcanvas);
        e(looper);
    }
}
