/*
 * Draws a 58 by 58 vector glyph: a translucent rounded panel, a stroked rounded frame, a filled
 * bar near the bottom and eight small rounded cells in two rows of four. Each shape reads its own
 * entry in colors by index, so changing one array entry recolors exactly one shape. draw takes a
 * Canvas and a Looper and builds its matrices, paints and paths through helpers that take that
 * Looper. It balances three canvas saves with three restores and finishes with recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

/**
 * 分格svg图标
 */

public class GridIcon extends SvgElement {
    public GridIcon() {
        super();
        this.flags = 0;
        // The frame spans 7..51 by 11..46, and its 4-wide stroke adds 2 on each side to reach
        // 5..53 by 9..48. With a net offset of zero, that fits inside 58.
        this.width = 58;
        this.height = 58;
        this.minSdk = 0;
        // There are eleven entries, one per shape. Index 0 is the panel fill with alpha 0x40, 1 is
        // the frame and 2 is the bar. Indices 3 to 10 are the cells, the top row left to right and
        // then the bottom row. The opaque entries share one value, but each is still read by its
        // own index.
        this.colors = new int[] {
            0x40F67B29,
            0xFFF97219,
            0xFFF97219,
            0xFFF97219,
            0xFFF97219,
            0xFFF97219,
            0xFFF97219,
            0xFFF97219,
            0xFFF97219,
            0xFFF97219,
            0xFFF97219,
        };
    }

    @Override
    public void draw(Object... args) {
        // args[0] must be a Canvas and args[1] a Looper. Otherwise the indexing or the casts throw
        // before drawing starts.
        Canvas canvas = (Canvas) args[0];
        Looper userLooper = (Looper) args[1];

        Matrix matrix0 = obtainMatrix(userLooper);
        // The three translations cancel: x is -19 + 0 + 19 = 0 and y is -643 + 624 + 19 = 0. So
        // the path coordinates below are drawn unshifted in the caller's canvas space.
        preTranslate(matrix0, -19.0f, -643.0f);

        Matrix matrix1 = obtainMatrix(userLooper);
        preTranslate(matrix1, 0.0f, 624.0f);

        Matrix matrix2 = obtainMatrix(userLooper);
        preTranslate(matrix2, 19.0f, 19.0f);

        Paint paint0 = obtainPaint(userLooper);
        setPaintFlags(paint0, Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        setPaintStyle(paint0, Paint.Style.FILL);

        Paint paint1 = obtainPaint(userLooper);
        setPaintFlags(paint1, Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        setPaintStyle(paint1, Paint.Style.STROKE);

        Paint paint2 = copyPaint(userLooper, paint1);
        setStrokeWidth(paint2, 1.0f);

        // 1st level
        saveCanvas(canvas);
        concatCanvas(canvas, matrix0);

        // 2nd level
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        // 3rd level
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        // color0
        Paint color0 = copyPaint(userLooper, paint0);
        setPaintColor(color0, this.colors[0]);
        Path path0 = obtainPath(userLooper);
        // The panel spans 14..51 by 11..40 and the frame spans 7..51 by 11..46. So the fill meets
        // the frame's top and right edges but is inset from its left and bottom.
        moveTo(path0,18.0f,11.0f);
        lineTo(path0,47.0f,11.0f);
        cubicTo(path0,49.2f,11.0f,51.0f,12.8f,51.0f,15.0f);
        lineTo(path0,51.0f,36.0f);
        cubicTo(path0,51.0f,38.2f,49.2f,40.0f,47.0f,40.0f);
        lineTo(path0,18.0f,40.0f);
        cubicTo(path0,15.8f,40.0f,14.0f,38.2f,14.0f,36.0f);
        lineTo(path0,14.0f,15.0f);
        cubicTo(path0,14.0f,12.8f,15.8f,11.0f,18.0f,11.0f);
        closePath(path0);
        setFillType(path0, Path.FillType.EVEN_ODD);
        drawPath(canvas, path0, color0);


        // color1
        Paint color1 = copyPaint(userLooper, paint2);
        setPaintColor(color1, this.colors[1]);
        // Width 4 replaces paint2's 1.0. The round cap has no visible ends because path1 is
        // closed.
        setStrokeWidth(color1, 4.0f);
        setStrokeCap(color1, Paint.Cap.ROUND);
        Path path1 = obtainPath(userLooper);
        moveTo(path1,11.0f,11.0f);
        lineTo(path1,47.0f,11.0f);
        cubicTo(path1,49.2f,11.0f,51.0f,12.8f,51.0f,15.0f);
        lineTo(path1,51.0f,42.0f);
        cubicTo(path1,51.0f,44.2f,49.2f,46.0f,47.0f,46.0f);
        lineTo(path1,11.0f,46.0f);
        cubicTo(path1,8.8f,46.0f,7.0f,44.2f,7.0f,42.0f);
        lineTo(path1,7.0f,15.0f);
        cubicTo(path1,7.0f,12.8f,8.8f,11.0f,11.0f,11.0f);
        closePath(path1);
        // The frame is drawn after the panel, so its stroke covers the panel's edges.
        drawPath(canvas, path1, color1);

        // color2
        Paint color2 = copyPaint(userLooper, paint0);
        setPaintColor(color2, this.colors[2]);
        Path path2 = obtainPath(userLooper);
        // This is a capsule from x 15 to 43 and y 35 to 39 with ends rounded by radius 2. The
        // lineTo to the point already reached adds a zero-length segment that does not change the
        // shape.
        moveTo(path2,15.0f,37.0f);
        cubicTo(path2,15.0f,35.9f,15.9f,35.0f,17.0f,35.0f);
        lineTo(path2,41.0f,35.0f);
        cubicTo(path2,42.1f,35.0f,43.0f,35.9f,43.0f,37.0f);
        lineTo(path2,43.0f,37.0f);
        cubicTo(path2,43.0f,38.1f,42.1f,39.0f,41.0f,39.0f);
        lineTo(path2,17.0f,39.0f);
        cubicTo(path2,15.9f,39.0f,15.0f,38.1f,15.0f,37.0f);
        lineTo(path2,15.0f,37.0f);
        closePath(path2);
        drawPath(canvas, path2, color2);

        // color3
        setPaintColor(color2, this.colors[3]);
        Path path3 = obtainPath(userLooper);
        // Each cell is a 6 by 4 rectangle with corners rounded by 1. The columns start at x 14,
        // 22, 30 and 38, a pitch of 8 that leaves a gap of 2 between cells, and the top row starts
        // at y 18.
        moveTo(path3,14.0f,19.0f);
        cubicTo(path3,14.0f,18.4f,14.4f,18.0f,15.0f,18.0f);
        lineTo(path3,19.0f,18.0f);
        cubicTo(path3,19.6f,18.0f,20.0f,18.4f,20.0f,19.0f);
        lineTo(path3,20.0f,21.0f);
        cubicTo(path3,20.0f,21.6f,19.6f,22.0f,19.0f,22.0f);
        lineTo(path3,15.0f,22.0f);
        cubicTo(path3,14.4f,22.0f,14.0f,21.6f,14.0f,21.0f);
        lineTo(path3,14.0f,19.0f);
        closePath(path3);
        drawPath(canvas, path3, color2);

        // color4
        setPaintColor(color2, this.colors[4]);
        Path path4 = obtainPath(userLooper);
        // Same outline as path3, shifted 8 to the right.
        moveTo(path4,22.0f,19.0f);
        cubicTo(path4,22.0f,18.4f,22.4f,18.0f,23.0f,18.0f);
        lineTo(path4,27.0f,18.0f);
        cubicTo(path4,27.6f,18.0f,28.0f,18.4f,28.0f,19.0f);
        lineTo(path4,28.0f,21.0f);
        cubicTo(path4,28.0f,21.6f,27.6f,22.0f,27.0f,22.0f);
        lineTo(path4,23.0f,22.0f);
        cubicTo(path4,22.4f,22.0f,22.0f,21.6f,22.0f,21.0f);
        lineTo(path4,22.0f,19.0f);
        closePath(path4);
        drawPath(canvas, path4, color2);

        // color5
        setPaintColor(color2, this.colors[5]);
        Path path5 = obtainPath(userLooper);
        // Same outline as path3, shifted 16 to the right.
        moveTo(path5,30.0f,19.0f);
        cubicTo(path5,30.0f,18.4f,30.4f,18.0f,31.0f,18.0f);
        lineTo(path5,35.0f,18.0f);
        cubicTo(path5,35.6f,18.0f,36.0f,18.4f,36.0f,19.0f);
        lineTo(path5,36.0f,21.0f);
        cubicTo(path5,36.0f,21.6f,35.6f,22.0f,35.0f,22.0f);
        lineTo(path5,31.0f,22.0f);
        cubicTo(path5,30.4f,22.0f,30.0f,21.6f,30.0f,21.0f);
        lineTo(path5,30.0f,19.0f);
        closePath(path5);
        drawPath(canvas, path5, color2);

        // color6
        setPaintColor(color2, this.colors[6]);
        Path path6 = obtainPath(userLooper);
        // Same outline as path3, shifted 24 to the right; its right edge is at x 44.
        moveTo(path6,38.0f,19.0f);
        cubicTo(path6,38.0f,18.4f,38.4f,18.0f,39.0f,18.0f);
        lineTo(path6,43.0f,18.0f);
        cubicTo(path6,43.6f,18.0f,44.0f,18.4f,44.0f,19.0f);
        lineTo(path6,44.0f,21.0f);
        cubicTo(path6,44.0f,21.6f,43.6f,22.0f,43.0f,22.0f);
        lineTo(path6,39.0f,22.0f);
        cubicTo(path6,38.4f,22.0f,38.0f,21.6f,38.0f,21.0f);
        lineTo(path6,38.0f,19.0f);
        closePath(path6);
        drawPath(canvas, path6, color2);

        // color7
        setPaintColor(color2, this.colors[7]);
        Path path7 = obtainPath(userLooper);
        // The bottom row starts at y 25, 7 below the top row, leaving a gap of 3. The x positions
        // repeat the top row.
        moveTo(path7,14.0f,26.0f);
        cubicTo(path7,14.0f,25.4f,14.4f,25.0f,15.0f,25.0f);
        lineTo(path7,19.0f,25.0f);
        cubicTo(path7,19.6f,25.0f,20.0f,25.4f,20.0f,26.0f);
        lineTo(path7,20.0f,28.0f);
        cubicTo(path7,20.0f,28.6f,19.6f,29.0f,19.0f,29.0f);
        lineTo(path7,15.0f,29.0f);
        cubicTo(path7,14.4f,29.0f,14.0f,28.6f,14.0f,28.0f);
        lineTo(path7,14.0f,26.0f);
        closePath(path7);
        drawPath(canvas, path7, color2);

        // color8
        setPaintColor(color2, this.colors[8]);
        Path path8 = obtainPath(userLooper);
        // Same outline as path7, shifted 8 to the right.
        moveTo(path8,22.0f,26.0f);
        cubicTo(path8,22.0f,25.4f,22.4f,25.0f,23.0f,25.0f);
        lineTo(path8,27.0f,25.0f);
        cubicTo(path8,27.6f,25.0f,28.0f,25.4f,28.0f,26.0f);
        lineTo(path8,28.0f,28.0f);
        cubicTo(path8,28.0f,28.6f,27.6f,29.0f,27.0f,29.0f);
        lineTo(path8,23.0f,29.0f);
        cubicTo(path8,22.4f,29.0f,22.0f,28.6f,22.0f,28.0f);
        lineTo(path8,22.0f,26.0f);
        closePath(path8);
        drawPath(canvas, path8, color2);

        // color9
        setPaintColor(color2, this.colors[9]);
        Path path9 = obtainPath(userLooper);
        // Same outline as path7, shifted 16 to the right.
        moveTo(path9,30.0f,26.0f);
        cubicTo(path9,30.0f,25.4f,30.4f,25.0f,31.0f,25.0f);
        lineTo(path9,35.0f,25.0f);
        cubicTo(path9,35.6f,25.0f,36.0f,25.4f,36.0f,26.0f);
        lineTo(path9,36.0f,28.0f);
        cubicTo(path9,36.0f,28.6f,35.6f,29.0f,35.0f,29.0f);
        lineTo(path9,31.0f,29.0f);
        cubicTo(path9,30.4f,29.0f,30.0f,28.6f,30.0f,28.0f);
        lineTo(path9,30.0f,26.0f);
        closePath(path9);
        drawPath(canvas, path9, color2);

        // color10
        setPaintColor(color2, this.colors[10]);
        Path path10 = obtainPath(userLooper);
        // Same outline as path7, shifted 24 to the right.
        moveTo(path10,38.0f,26.0f);
        cubicTo(path10,38.0f,25.4f,38.4f,25.0f,39.0f,25.0f);
        lineTo(path10,43.0f,25.0f);
        cubicTo(path10,43.6f,25.0f,44.0f,25.4f,44.0f,26.0f);
        lineTo(path10,44.0f,28.0f);
        cubicTo(path10,44.0f,28.6f,43.6f,29.0f,43.0f,29.0f);
        lineTo(path10,39.0f,29.0f);
        cubicTo(path10,38.4f,29.0f,38.0f,28.6f,38.0f,28.0f);
        lineTo(path10,38.0f,26.0f);
        closePath(path10);
        drawPath(canvas, path10, color2);


        // 3rd level
        restoreCanvas(canvas);

        // 2nd level
        restoreCanvas(canvas);

        // 1st level
        restoreCanvas(canvas);

        // This comes after the third restore, when no obtained object is used any more.
        recycleForLooper(userLooper);
    }
}
