/*
 * Draws one filled contour, shaped as two crossing bars, into a 48 by 48 box with the single
 * colour in colors. draw expects a Canvas at args[0] and a Looper at args[1]. It obtains its
 * matrices, paints and path through that looper and calls recycleForLooper last. Three
 * translations are applied, each after its own save, and the three restores at the end return the
 * canvas to the state the caller passed in.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgRenderer;

public class CircleStarIcon extends SvgRenderer {
    public CircleStarIcon() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
        colors = new int[]{
            0xFF919499, 
        };
    }

    @Override
    public void draw(final Object... args) {
        final Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];

        Matrix m0 = obtainMatrix(looper);
        
        // The three offsets cancel out. For x, -640 + 24 + 616 = 0, and for y, -1164 + 1156 + 8 =
        // 0, so the path coordinates below land unchanged in the 48 by 48 box.
        preTranslate(m0, -640.000000f, -1164.000000f);

        Matrix m1 = obtainMatrix(looper);
        
        preTranslate(m1, 24.000000f, 1156.000000f);

        Matrix m2 = obtainMatrix(looper);
        
        preTranslate(m2, 616.000000f, 8.000000f);

        Paint p0 = obtainPaint(looper);
        setPaintFlags(p0, 389);
        setPaintStyle(p0, Paint.Style.FILL);

        // This save comes before the first concat, so the last of the three restores undoes every
        // translation; the saves and restores must stay paired three to three.
        saveCanvas(canvas);

        Paint p1 = copyPaint(looper, p0);
        setPaintColor(p1, colors[0	]);

        concatCanvas(canvas, m0);

        saveCanvas(canvas);

        concatCanvas(canvas, m1);

        saveCanvas(canvas);

        concatCanvas(canvas, m2);

        Paint p2 = copyPaint(looper, p1);

        Path path0 = obtainPath(looper);
        // The contour traces two diagonal bars meeting around (24.2, 24.2), with inner corners at
        // (24.2, 22.8), (25.6, 24.2), (24.2, 25.6) and (22.8, 24.2). Each bar end is rounded by a
        // pair of short cubics.
        moveTo(path0, 15.700000f, 14.300000f);
        lineTo(path0, 24.200000f, 22.800000f);
        lineTo(path0, 32.700000f, 14.300000f);
        cubicTo(path0, 33.000000f, 13.900000f, 33.600000f, 13.900000f, 34.000000f, 14.200000f);
        lineTo(path0, 34.100000f, 14.300000f);
        cubicTo(path0, 34.500000f, 14.700000f, 34.500000f, 15.300000f, 34.100000f, 15.700000f);
        lineTo(path0, 34.100000f, 15.700000f);
        lineTo(path0, 25.600000f, 24.200000f);
        lineTo(path0, 34.100000f, 32.700000f);
        cubicTo(path0, 34.500000f, 33.100000f, 34.500000f, 33.700000f, 34.100000f, 34.100000f);
        cubicTo(path0, 33.700000f, 34.500000f, 33.100000f, 34.500000f, 32.700000f, 34.100000f);
        lineTo(path0, 24.200000f, 25.600000f);
        lineTo(path0, 15.700000f, 34.100000f);
        cubicTo(path0, 15.300000f, 34.500000f, 14.800000f, 34.500000f, 14.400000f, 34.200000f);
        lineTo(path0, 14.300000f, 34.100000f);
        cubicTo(path0, 13.900000f, 33.700000f, 13.900000f, 33.100000f, 14.300000f, 32.700000f);
        lineTo(path0, 14.300000f, 32.700000f);
        lineTo(path0, 22.800000f, 24.200000f);
        lineTo(path0, 14.300000f, 15.700000f);
        cubicTo(path0, 13.900000f, 15.300000f, 13.900000f, 14.700000f, 14.300000f, 14.300000f);
        cubicTo(path0, 14.700000f, 13.900000f, 15.300000f, 13.900000f, 15.700000f, 14.300000f);
        closePath(path0);
        setFillType(path0, Path.FillType.EVEN_ODD);
        drawPath(canvas, path0, p2);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        // Comes after every use of the matrices, paints and path obtained from the looper above.
        recycleForLooper(looper);
    }   
}
