/*
 * Draws one fixed icon on a 300 by 300 canvas. onChange reads a Canvas and a Looper from its
 * arguments and takes every Matrix, Paint and Path from pools tied to that Looper. It builds eight
 * transform matrices up front, then draws 43 paths back to front, so each shape covers the ones
 * before it, and resets the pools at the end. Colors come from the colors array in index order,
 * and the one dashed stroke uses the effect that initPathEffects stores. Most shapes on the right
 * half mirror a left-half shape about the line x = 147.8.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * 图标绘制：按顺序用路径、矩阵和画笔绘制到 Canvas 上
 */
final public class IconDrawable extends SvgNode {

    /**
     * Sets the SvgNode fields read when the icon is drawn; every untransformed path coordinate
     * below falls between x 44.0 and 256.0 and y 55.8 and 244.3, inside the 300 by 300 size set
     * here.
     */
    public IconDrawable() {
        alpha = 0;
        width = 300;
        height = 300;

        minSdkVersion = 0;
        // Holds 45 entries, and onChange reads every index from 0 to 44 exactly once, in
        // increasing draw order. An index therefore marks a draw position, not a shade, and equal
        // values are kept as separate entries. Inserting a shape means shifting every later index
        // and this array together.
        colors = new int[]{
                0xffc1c1c1, 0xff000000, 0xfff34d48, 0xff333333, 0xffff6c6c, 0xfff34d48,
                0xff333333, 0xffebeced, 0xff333333, 0xff333333, 0xff333333, 0xff333333,
                0xff333333, 0xff333333, 0xffffffff, 0xfff9c938, 0xff333333, 0xff333333,
                0xffff6c6c, 0xffffe655, 0xff000000, 0xfff34d48, 0xff333333, 0xffff6c6c,
                0xfff34d48, 0xff333333, 0xffebeced, 0xff333333, 0xff333333, 0xff333333,
                0xff333333, 0xff333333, 0xff333333, 0xffffffff, 0xfff9c938, 0xff333333,
                0xff333333, 0xffff6c6c, 0xffffe655, 0xff333333, 0xff333333, 0xff333333,
                0xffffffff, 0xff333333, 0xff333333,
        };
    }

    /**
     * Expects args[0] to be the target Canvas and args[1] the Looper that keys the object pools;
     * wrong types throw ClassCastException, and fewer than two arguments throw
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // Each of the eight matrix pairs follows one pattern: obtain a target, fill a temporary
        // from nine values, and preConcat so the target becomes target × temporary. Every matrix
        // is built here but used only once, later, between a save and a restore.
        Matrix matrix0 = obtainMatrix(looper);
        Matrix matrix0tmp = obtainMatrix(looper);
        // Read row by row as x' = 0.7x + 0.7y − 43.1 and y' = −0.7x + 0.7y + 96.9, the corner
        // (84.8, 69.6) of path1 lands near (65.0, 86.3), beside path2's corner (67.4, 86.2), and
        // (106.2, 131.6) lands near (123.4, 114.7), beside (123.5, 114.9).
        applyScaledValues(matrix0tmp, new float[]{0.700000f, 0.700000f, -43.100000f, -0.700000f, 0.700000f, 96.900002f, 0.000000f, 0.000000f, 1.000000f});
        matrix0.preConcat(matrix0tmp);

        Matrix matrix1 = obtainMatrix(looper);
        Matrix matrix1tmp = obtainMatrix(looper);
        applyScaledValues(matrix1tmp, new float[]{0.700000f, 0.700000f, -39.000000f, -0.700000f, 0.700000f, 98.599998f, 0.000000f, 0.000000f, 1.000000f});
        matrix1.preConcat(matrix1tmp);

        Matrix matrix2 = obtainMatrix(looper);
        Matrix matrix2tmp = obtainMatrix(looper);
        applyScaledValues(matrix2tmp, new float[]{0.700000f, 0.700000f, -55.000000f, -0.700000f, 0.700000f, 125.400002f, 0.000000f, 0.000000f, 1.000000f});
        matrix2.preConcat(matrix2tmp);

        Matrix matrix3 = obtainMatrix(looper);
        Matrix matrix3tmp = obtainMatrix(looper);
        applyScaledValues(matrix3tmp, new float[]{0.700000f, 0.700000f, -47.700001f, -0.700000f, 0.700000f, 128.500000f, 0.000000f, 0.000000f, 1.000000f});
        matrix3.preConcat(matrix3tmp);

        Matrix matrix4 = obtainMatrix(looper);
        Matrix matrix4tmp = obtainMatrix(looper);
        applyScaledValues(matrix4tmp, new float[]{0.700000f, 0.700000f, -12.500000f, -0.700000f, 0.700000f, 171.000000f, 0.000000f, 0.000000f, 1.000000f});
        matrix4.preConcat(matrix4tmp);

        Matrix matrix5 = obtainMatrix(looper);
        Matrix matrix5tmp = obtainMatrix(looper);
        applyScaledValues(matrix5tmp, new float[]{0.700000f, 0.700000f, -10.800000f, -0.700000f, 0.700000f, 166.899994f, 0.000000f, 0.000000f, 1.000000f});
        matrix5.preConcat(matrix5tmp);

        Matrix matrix6 = obtainMatrix(looper);
        Matrix matrix6tmp = obtainMatrix(looper);
        applyScaledValues(matrix6tmp, new float[]{0.700000f, 0.700000f, -41.000000f, -0.700000f, 0.700000f, 159.199997f, 0.000000f, 0.000000f, 1.000000f});
        matrix6.preConcat(matrix6tmp);

        Matrix matrix7 = obtainMatrix(looper);
        Matrix matrix7tmp = obtainMatrix(looper);
        applyScaledValues(matrix7tmp, new float[]{0.700000f, 0.700000f, -38.000000f, -0.700000f, 0.700000f, 151.899994f, 0.000000f, 0.000000f, 1.000000f});
        matrix7.preConcat(matrix7tmp);

        // The two base paints differ only in style. Every later paint is a copy of one of them, or
        // of paintFill or paintFill2, which trace back to the fill base.
        Paint paint = obtainPaint(looper);
        // Both bases get the same flag value, so fill and stroke copies render with identical
        // flags.
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);

        Paint paintStroke = obtainPaint(looper);
        paintStroke.setFlags(389);
        paintStroke.setStyle(Paint.Style.STROKE);

        // Makes the only dashed stroke in the icon. It needs pathEffects[0], which initPathEffects
        // fills, to exist before onChange runs.
        Paint paintWeak = obtainPaintCopy(looper, paintStroke);
        paintWeak.setColor(colors[0]);
        applyStrokeWidth(paintWeak, 2.000000f);
        paintWeak.setStrokeCap(Paint.Cap.ROUND);
        paintWeak.setPathEffect(pathEffects[0]);

        // An open path: a line left from x 244.7 to 86.7, a half-turn around x 58.1, a line right
        // to 204.0, a half-turn around x 233.5, then left to 122.9. It is drawn first, so every
        // later shape covers it where they overlap.
        Path path0 = obtainPath(looper);
        moveTo(path0, 244.699997f, 114.099998f);
        lineTo(path0, 86.699997f, 114.099998f);
        cubicTo(path0, 70.900002f, 114.099998f, 58.099998f, 126.900002f, 58.099998f, 142.699997f);
        lineTo(path0, 58.099998f, 142.699997f);
        cubicTo(path0, 58.099998f, 158.500000f, 70.900002f, 171.300003f, 86.699997f, 171.300003f);
        lineTo(path0, 204.000000f, 171.300003f);
        cubicTo(path0, 220.300003f, 171.300003f, 233.500000f, 184.500000f, 233.500000f, 200.800003f);
        lineTo(path0, 233.500000f, 200.800003f);
        cubicTo(path0, 233.500000f, 217.100006f, 220.300003f, 230.300003f, 204.000000f, 230.300003f);
        lineTo(path0, 122.900002f, 230.300003f);

        canvas.drawPath(path0, paintWeak);

        // A fill copy whose color is set again before each shape it draws.
        Paint paintFill = obtainPaintCopy(looper, paint);
        paintFill.setColor(colors[1]);

        // save and restore bracket the concat, so matrix0 moves only path1. restore resets the
        // canvas matrix but not the paint, so each shape after a restore sets its own color.
        canvas.save();
        paintFill.setColor(colors[2]);

        canvas.concat(matrix0);

        // A 21.4 by 62.0 rectangle given in matrix0's local coordinates, not the icon's; close
        // adds the final edge.
        Path path1 = obtainPath(looper);
        moveTo(path1, 84.800003f, 69.599998f);
        lineTo(path1, 106.199997f, 69.599998f);
        lineTo(path1, 106.199997f, 131.600006f);
        lineTo(path1, 84.800003f, 131.600006f);
        lineTo(path1, 84.800003f, 69.599998f);
        path1.close();

        canvas.drawPath(path1, paintFill);
        canvas.restore();
        paintFill.setColor(colors[3]);

        // Two subpaths trace the same quadrilateral. The first runs top, right, bottom, left
        // (81.1,72.5 to 123.5,114.9 to 109.8,128.6 to 67.4,86.2). The second runs top, left,
        // bottom, right about 2.8 further out. Under nonzero winding the inner area scores +1 − 1
        // = 0, so only a band about 2 units wide is filled: an outline around path1.
        Path path2 = obtainPath(looper);
        moveTo(path2, 81.099998f, 72.500000f);
        lineTo(path2, 123.500000f, 114.900002f);
        lineTo(path2, 109.800003f, 128.600006f);
        lineTo(path2, 67.400002f, 86.199997f);
        lineTo(path2, 81.099998f, 72.500000f);
        moveTo(path2, 81.099998f, 69.699997f);
        lineTo(path2, 79.699997f, 71.099998f);
        lineTo(path2, 66.000000f, 84.800003f);
        lineTo(path2, 64.599998f, 86.199997f);
        lineTo(path2, 66.000000f, 87.599998f);
        lineTo(path2, 108.400002f, 130.000000f);
        lineTo(path2, 109.800003f, 131.399994f);
        lineTo(path2, 111.199997f, 130.000000f);
        lineTo(path2, 124.900002f, 116.300003f);
        lineTo(path2, 126.300003f, 114.900002f);
        lineTo(path2, 124.900002f, 113.500000f);
        lineTo(path2, 82.500000f, 71.099998f);
        lineTo(path2, 81.099998f, 69.699997f);
        lineTo(path2, 81.099998f, 69.699997f);
        path2.close();
        // WINDING depends on the subpath directions staying opposite; if both ran the same way,
        // the whole quadrilateral would fill solid.
        path2.setFillType(Path.FillType.WINDING);

        canvas.drawPath(path2, paintFill);
        canvas.save();
        paintFill.setColor(colors[4]);

        // matrix1 places a narrower 7.7 by 60.0 rectangle in the same way as path1.
        canvas.concat(matrix1);

        Path path3 = obtainPath(looper);
        moveTo(path3, 95.699997f, 66.400002f);
        lineTo(path3, 103.400002f, 66.400002f);
        lineTo(path3, 103.400002f, 126.400002f);
        lineTo(path3, 95.699997f, 126.400002f);
        lineTo(path3, 95.699997f, 66.400002f);
        path3.close();

        canvas.drawPath(path3, paintFill);
        canvas.restore();
        paintFill.setColor(colors[5]);

        // A closed disc made of eight cubic arcs around (70.1, 75.3), spanning x 51.7 to 88.5, a
        // radius of about 18.4.
        Path path4 = obtainPath(looper);
        moveTo(path4, 70.099998f, 93.699997f);
        cubicTo(path4, 65.199997f, 93.699997f, 60.599998f, 91.800003f, 57.099998f, 88.300003f);
        cubicTo(path4, 53.599999f, 84.800003f, 51.700001f, 80.199997f, 51.700001f, 75.300003f);
        cubicTo(path4, 51.700001f, 70.400002f, 53.599998f, 65.800003f, 57.099998f, 62.299999f);
        cubicTo(path4, 60.599998f, 58.799999f, 65.199997f, 56.900002f, 70.099998f, 56.900002f);
        cubicTo(path4, 75.000000f, 56.900002f, 79.599998f, 58.799999f, 83.099998f, 62.299999f);
        cubicTo(path4, 86.599998f, 65.800003f, 88.500000f, 70.400002f, 88.500000f, 75.300003f);
        cubicTo(path4, 88.500000f, 80.199997f, 86.599998f, 84.800003f, 83.099998f, 88.300003f);
        cubicTo(path4, 79.699997f, 91.699997f, 75.000000f, 93.699997f, 70.099998f, 93.699997f);
        path4.close();
        path4.setFillType(Path.FillType.WINDING);

        canvas.drawPath(path4, paintFill);
        paintFill.setColor(colors[6]);

        // An inner circle of radius about 17.4 (y 57.8 to 92.6) and an outer one of radius 19.4 (y
        // 55.8 to 94.6) are traced in opposite directions. Nonzero winding leaves a 2-unit ring,
        // which outlines the edge of path4's disc.
        Path path5 = obtainPath(looper);
        moveTo(path5, 70.099998f, 57.799999f);
        cubicTo(path5, 74.599998f, 57.799999f, 79.000000f, 59.500000f, 82.400002f, 62.900002f);
        cubicTo(path5, 89.199997f, 69.699997f, 89.199997f, 80.699997f, 82.400002f, 87.500000f);
        cubicTo(path5, 79.000000f, 90.900002f, 74.500000f, 92.599998f, 70.099998f, 92.599998f);
        cubicTo(path5, 65.699997f, 92.599998f, 61.200001f, 90.900002f, 57.799999f, 87.500000f);
        cubicTo(path5, 51.000000f, 80.699997f, 51.000000f, 69.699997f, 57.799999f, 62.900002f);
        cubicTo(path5, 61.200001f, 59.500000f, 65.699997f, 57.799999f, 70.099998f, 57.799999f);
        moveTo(path5, 70.099998f, 55.799999f);
        cubicTo(path5, 64.900002f, 55.799999f, 60.000000f, 57.799999f, 56.400002f, 61.500000f);
        cubicTo(path5, 52.700001f, 65.199997f, 50.700001f, 70.000000f, 50.700001f, 75.199997f);
        cubicTo(path5, 50.700001f, 80.400002f, 52.700001f, 85.300003f, 56.400002f, 88.900002f);
        cubicTo(path5, 60.099998f, 92.599998f, 64.900002f, 94.599998f, 70.099998f, 94.599998f);
        cubicTo(path5, 75.300003f, 94.599998f, 80.199997f, 92.599998f, 83.800003f, 88.900002f);
        cubicTo(path5, 87.500000f, 85.199997f, 89.500000f, 80.400002f, 89.500000f, 75.199997f);
        cubicTo(path5, 89.500000f, 70.000000f, 87.500000f, 65.099998f, 83.800003f, 61.500000f);
        cubicTo(path5, 80.199997f, 57.799999f, 75.300003f, 55.799999f, 70.099998f, 55.799999f);
        lineTo(path5, 70.099998f, 55.799999f);
        path5.close();
        path5.setFillType(Path.FillType.WINDING);

        canvas.drawPath(path5, paintFill);
        paintFill.setColor(colors[7]);

        // A five-point closed band running diagonally from the edge between (105.7, 134.1) and
        // (129.0, 110.8) down to a tip near (238.1, 243.2).
        Path path6 = obtainPath(looper);
        moveTo(path6, 213.399994f, 241.800003f);
        lineTo(path6, 105.699997f, 134.100006f);
        lineTo(path6, 129.000000f, 110.800003f);
        lineTo(path6, 236.699997f, 218.500000f);
        lineTo(path6, 238.100006f, 243.199997f);
        path6.close();
        path6.setFillType(Path.FillType.WINDING);

        canvas.drawPath(path6, paintFill);
        paintFill.setColor(colors[8]);

        // Outlines path6 using the same opposite-direction pair of subpaths: the inner one sits
        // about 1.4 units inside path6 and the outer one the same distance outside.
        Path path7 = obtainPath(looper);
        moveTo(path7, 129.000000f, 112.199997f);
        lineTo(path7, 235.699997f, 218.899994f);
        lineTo(path7, 237.100006f, 242.199997f);
        lineTo(path7, 213.800003f, 240.800003f);
        lineTo(path7, 107.099998f, 134.100006f);
        lineTo(path7, 129.000000f, 112.199997f);
        moveTo(path7, 129.000000f, 109.400002f);
        lineTo(path7, 127.599998f, 110.800003f);
        lineTo(path7, 105.699997f, 132.699997f);
        lineTo(path7, 104.300003f, 134.100006f);
        lineTo(path7, 105.699997f, 135.500000f);
        lineTo(path7, 212.399994f, 242.199997f);
        lineTo(path7, 212.899994f, 242.699997f);
        lineTo(path7, 213.699997f, 242.699997f);
        lineTo(path7, 237.000000f, 244.100006f);
        lineTo(path7, 239.199997f, 244.199997f);
        lineTo(path7, 239.100006f, 242.000000f);
        lineTo(path7, 237.699997f, 218.699997f);
        lineTo(path7, 237.699997f, 217.899994f);
        lineTo(path7, 237.199997f, 217.399994f);
        lineTo(path7, 130.399994f, 110.800003f);
        lineTo(path7, 129.000000f, 109.400002f);
        lineTo(path7, 129.000000f, 109.400002f);
        path7.close();
        path7.setFillType(Path.FillType.WINDING);

        canvas.drawPath(path7, paintFill);

        // A stroke copy used for path8 to path12. Each stroke sets its own color index and width,
        // so any one can change without affecting the others.
        Paint paintFillTransparent = obtainPaintCopy(looper, paintStroke);
        paintFillTransparent.setColor(colors[9]);
        applyStrokeWidth(paintFillTransparent, 2.000000f);

        // path8 to path11 are vertical 2-wide strokes at x 87.0, 96.9, 106.8 and 116.0, each with
        // different end points.
        Path path8 = obtainPath(looper);
        moveTo(path8, 87.000000f, 83.199997f);
        lineTo(path8, 87.000000f, 107.199997f);

        canvas.drawPath(path8, paintFillTransparent);
        paintFillTransparent.setColor(colors[10]);
        applyStrokeWidth(paintFillTransparent, 2.000000f);

        Path path9 = obtainPath(looper);
        moveTo(path9, 96.900002f, 87.400002f);
        lineTo(path9, 96.900002f, 117.099998f);

        canvas.drawPath(path9, paintFillTransparent);
        paintFillTransparent.setColor(colors[11]);
        applyStrokeWidth(paintFillTransparent, 2.000000f);

        Path path10 = obtainPath(looper);
        moveTo(path10, 106.800003f, 97.300003f);
        lineTo(path10, 106.800003f, 126.900002f);

        canvas.drawPath(path10, paintFillTransparent);
        paintFillTransparent.setColor(colors[12]);
        applyStrokeWidth(paintFillTransparent, 2.000000f);

        Path path11 = obtainPath(looper);
        moveTo(path11, 116.000000f, 106.500000f);
        lineTo(path11, 116.000000f, 123.800003f);

        canvas.drawPath(path11, paintFillTransparent);
        paintFillTransparent.setColor(colors[13]);
        applyStrokeWidth(paintFillTransparent, 2.000000f);

        // An open stroke: three cubic arcs curving around (100.9, 153.3), a diagonal line up to
        // (142.7, 97.1), then three arcs around (135.2, 90.2). Its ends never join, so it is
        // stroked, not filled.
        Path path12 = obtainPath(looper);
        moveTo(path12, 108.099998f, 146.100006f);
        cubicTo(path12, 112.099998f, 150.100006f, 112.099998f, 156.500000f, 108.099998f, 160.500000f);
        cubicTo(path12, 104.099998f, 164.500000f, 97.699997f, 164.500000f, 93.699997f, 160.500000f);
        cubicTo(path12, 89.699997f, 156.500000f, 89.699997f, 150.100006f, 93.699997f, 146.100006f);
        lineTo(path12, 93.400002f, 146.399994f);
        lineTo(path12, 142.699997f, 97.099998f);
        lineTo(path12, 142.399994f, 97.400002f);
        cubicTo(path12, 146.399994f, 93.400002f, 146.399994f, 87.000000f, 142.399994f, 83.000000f);
        cubicTo(path12, 138.399994f, 79.000000f, 132.000000f, 79.000000f, 128.000000f, 83.000000f);
        cubicTo(path12, 124.000000f, 87.000000f, 124.000000f, 93.400002f, 128.000000f, 97.400002f);

        canvas.drawPath(path12, paintFillTransparent);

        // A copy of paintFill, so it inherits FILL style whatever its name says.
        Paint paintStrokeWidth = obtainPaintCopy(looper, paintFill);
        paintStrokeWidth.setColor(colors[14]);

        // A thin closed sliver along one long edge of the path6 band, drawn over path7's outline.
        Path path13 = obtainPath(looper);
        moveTo(path13, 234.199997f, 221.500000f);
        lineTo(path13, 235.399994f, 242.100006f);
        lineTo(path13, 237.100006f, 242.199997f);
        lineTo(path13, 235.699997f, 218.899994f);
        lineTo(path13, 129.000000f, 112.199997f);
        lineTo(path13, 126.900002f, 114.199997f);
        path13.close();
        path13.setFillType(Path.FillType.WINDING);

        canvas.drawPath(path13, paintStrokeWidth);
        canvas.save();
        paintStrokeWidth.setColor(colors[15]);

        // matrix2 places a 32.8 by 18.8 rectangle.
        canvas.concat(matrix2);

        Path path14 = obtainPath(looper);
        moveTo(path14, 107.500000f, 119.699997f);
        lineTo(path14, 140.300003f, 119.699997f);
        lineTo(path14, 140.300003f, 138.500000f);
        lineTo(path14, 107.500000f, 138.500000f);
        lineTo(path14, 107.500000f, 119.699997f);
        path14.close();

        canvas.drawPath(path14, paintStrokeWidth);
        canvas.restore();
        paintStrokeWidth.setColor(colors[16]);

        // Outlines the quadrilateral (128.9,112.3), (140.8,124.2), (119.0,146.0), (107.1,134.1)
        // with the same opposite-direction ring as path2.
        Path path15 = obtainPath(looper);
        moveTo(path15, 128.899994f, 112.300003f);
        lineTo(path15, 140.800003f, 124.199997f);
        lineTo(path15, 119.000000f, 146.000000f);
        lineTo(path15, 107.099998f, 134.100006f);
        lineTo(path15, 128.899994f, 112.300003f);
        moveTo(path15, 128.899994f, 109.400002f);
        lineTo(path15, 127.500000f, 110.800003f);
        lineTo(path15, 105.699997f, 132.600006f);
        lineTo(path15, 104.300003f, 134.000000f);
        lineTo(path15, 105.699997f, 135.399994f);
        lineTo(path15, 117.599998f, 147.300003f);
        lineTo(path15, 119.000000f, 148.699997f);
        lineTo(path15, 120.400002f, 147.300003f);
        lineTo(path15, 142.199997f, 125.500000f);
        lineTo(path15, 143.600006f, 124.099998f);
        lineTo(path15, 142.199997f, 122.699997f);
        lineTo(path15, 130.300003f, 110.800003f);
        lineTo(path15, 128.899994f, 109.400002f);
        lineTo(path15, 128.899994f, 109.400002f);
        path15.close();
        path15.setFillType(Path.FillType.WINDING);

        canvas.drawPath(path15, paintStrokeWidth);

        Paint paintLine = obtainPaintCopy(looper, paintStroke);
        paintLine.setColor(colors[17]);
        applyStrokeWidth(paintLine, 2.000000f);

        // A single stroke from the band's tip at (237.1, 242.2) back to (160.4, 165.6); both
        // offsets are about 76.7, so the line runs at 45 degrees.
        Path path16 = obtainPath(looper);
        moveTo(path16, 237.100006f, 242.199997f);
        lineTo(path16, 160.399994f, 165.600006f);

        canvas.drawPath(path16, paintLine);

        // From here the method calls SvgNode helpers (drawPath, saveCanvas, concatMatrix,
        // restoreCanvas, applyColor, closePath, setFillType) in place of direct Canvas, Paint and
        // Path calls, keeping the same save, concat, draw, restore order.
        Paint paintFill2 = obtainPaintCopy(looper, paintFill);
        paintFill2.setColor(colors[18]);

        // A closed crescent in the upper part of path4's disc, between an outer arc over (57.8,
        // 62.9) to (82.4, 62.9) and an inner arc over 67.9, with tips at y 77.7.
        Path path17 = obtainPath(looper);
        moveTo(path17, 57.799999f, 67.900002f);
        cubicTo(path17, 64.599998f, 61.099998f, 75.599998f, 61.099998f, 82.400002f, 67.900002f);
        cubicTo(path17, 85.199997f, 70.699997f, 86.800003f, 74.099998f, 87.300003f, 77.699997f);
        cubicTo(path17, 88.099998f, 72.400002f, 86.400002f, 66.900002f, 82.400002f, 62.900002f);
        cubicTo(path17, 75.599998f, 56.099998f, 64.599998f, 56.099998f, 57.799999f, 62.900002f);
        cubicTo(path17, 53.799999f, 66.900002f, 52.099998f, 72.500000f, 52.900002f, 77.699997f);
        cubicTo(path17, 53.400002f, 74.199997f, 55.000000f, 70.699997f, 57.799999f, 67.900002f);
        path17.close();
        path17.setFillType(Path.FillType.WINDING);

        canvas.drawPath(path17, paintFill2);
        canvas.save();
        paintFill2.setColor(colors[19]);

        // matrix3 places a 10.1 by 16.8 rectangle.
        canvas.concat(matrix3);

        Path path18 = obtainPath(looper);
        moveTo(path18, 126.199997f, 113.400002f);
        lineTo(path18, 136.300003f, 113.400002f);
        lineTo(path18, 136.300003f, 130.199997f);
        lineTo(path18, 126.199997f, 130.199997f);
        lineTo(path18, 126.199997f, 113.400002f);
        path18.close();

        canvas.drawPath(path18, paintFill2);
        // Closes the canvas.save() made just before matrix3. Saves and restores must balance one
        // to one whether they go through Canvas or the helpers.
        restoreCanvas(canvas);
        applyColor(paintFill2, colors[20]);

        // matrix4 places a 62.0 by 21.4 rectangle, path1's size with the sides swapped, as the
        // right-hand counterpart.
        saveCanvas(canvas);
        applyColor(paintFill2, colors[21]);

        concatMatrix(canvas, matrix4);

        Path path19 = obtainPath(looper);
        moveTo(path19, 169.100006f, 89.900002f);
        lineTo(path19, 231.100006f, 89.900002f);
        lineTo(path19, 231.100006f, 111.300003f);
        lineTo(path19, 169.100006f, 111.300003f);
        lineTo(path19, 169.100006f, 89.900002f);
        closePath(path19);

        drawPath(canvas, path19, paintFill2);
        restoreCanvas(canvas);
        applyColor(paintFill2, colors[22]);

        // Mirrors path2: each x becomes 295.6 − x (81.1 ↔ 214.5) and each y is kept. Mirroring
        // reverses both subpaths, so they stay opposite to each other and the ring still forms.
        Path path20 = obtainPath(looper);
        moveTo(path20, 214.500000f, 72.500000f);
        lineTo(path20, 228.199997f, 86.199997f);
        lineTo(path20, 185.800003f, 128.600006f);
        lineTo(path20, 172.100006f, 114.900002f);
        lineTo(path20, 214.500000f, 72.500000f);
        moveTo(path20, 214.500000f, 69.699997f);
        lineTo(path20, 213.100006f, 71.099998f);
        lineTo(path20, 170.699997f, 113.500000f);
        lineTo(path20, 169.300003f, 114.900002f);
        lineTo(path20, 170.699997f, 116.300003f);
        lineTo(path20, 184.399994f, 130.000000f);
        lineTo(path20, 185.800003f, 131.399994f);
        lineTo(path20, 187.199997f, 130.000000f);
        lineTo(path20, 229.600006f, 87.599998f);
        lineTo(path20, 231.000000f, 86.199997f);
        lineTo(path20, 229.600006f, 84.800003f);
        lineTo(path20, 215.899994f, 71.099998f);
        lineTo(path20, 214.500000f, 69.699997f);
        lineTo(path20, 214.500000f, 69.699997f);
        closePath(path20);
        setFillType(path20, Path.FillType.WINDING);

        drawPath(canvas, path20, paintFill2);
        saveCanvas(canvas);
        applyColor(paintFill2, colors[23]);

        concatMatrix(canvas, matrix5);

        // A 60.0 by 7.7 rectangle, path3's 7.7 by 60.0 with the sides swapped.
        Path path21 = obtainPath(looper);
        moveTo(path21, 166.000000f, 92.599998f);
        lineTo(path21, 226.000000f, 92.599998f);
        lineTo(path21, 226.000000f, 100.300003f);
        lineTo(path21, 166.000000f, 100.300003f);
        lineTo(path21, 166.000000f, 92.599998f);
        closePath(path21);

        drawPath(canvas, path21, paintFill2);
        restoreCanvas(canvas);
        applyColor(paintFill2, colors[24]);

        // Mirrors the path4 disc: the center x is 225.5 = 295.6 − 70.1.
        Path path22 = obtainPath(looper);
        moveTo(path22, 225.500000f, 93.699997f);
        cubicTo(path22, 220.600006f, 93.699997f, 216.000000f, 91.800003f, 212.500000f, 88.300003f);
        cubicTo(path22, 205.300003f, 81.099998f, 205.300003f, 69.400002f, 212.500000f, 62.299999f);
        cubicTo(path22, 216.000000f, 58.799999f, 220.600006f, 56.900002f, 225.500000f, 56.900002f);
        cubicTo(path22, 230.399994f, 56.900002f, 235.000000f, 58.799999f, 238.500000f, 62.299999f);
        cubicTo(path22, 242.000000f, 65.800003f, 243.899994f, 70.400002f, 243.899994f, 75.300003f);
        cubicTo(path22, 243.899994f, 80.199997f, 242.000000f, 84.800003f, 238.500000f, 88.300003f);
        cubicTo(path22, 235.000000f, 91.699997f, 230.399994f, 93.699997f, 225.500000f, 93.699997f);
        closePath(path22);
        setFillType(path22, Path.FillType.WINDING);

        drawPath(canvas, path22, paintFill2);
        applyColor(paintFill2, colors[25]);

        // Mirrors the path5 ring over the right disc.
        Path path23 = obtainPath(looper);
        moveTo(path23, 225.500000f, 57.799999f);
        cubicTo(path23, 230.000000f, 57.799999f, 234.399994f, 59.500000f, 237.800003f, 62.900002f);
        cubicTo(path23, 244.600006f, 69.699997f, 244.600006f, 80.699997f, 237.800003f, 87.500000f);
        cubicTo(path23, 234.399994f, 90.900002f, 229.899994f, 92.599998f, 225.500000f, 92.599998f);
        cubicTo(path23, 221.100006f, 92.599998f, 216.600006f, 90.900002f, 213.199997f, 87.500000f);
        cubicTo(path23, 206.399994f, 80.699997f, 206.399994f, 69.699997f, 213.199997f, 62.900002f);
        cubicTo(path23, 216.500000f, 59.500000f, 221.000000f, 57.799999f, 225.500000f, 57.799999f);
        moveTo(path23, 225.500000f, 55.799999f);
        cubicTo(path23, 220.300003f, 55.799999f, 215.399994f, 57.799999f, 211.800003f, 61.500000f);
        cubicTo(path23, 208.100006f, 65.199997f, 206.100006f, 70.000000f, 206.100006f, 75.199997f);
        cubicTo(path23, 206.100006f, 80.400002f, 208.100006f, 85.300003f, 211.800003f, 88.900002f);
        cubicTo(path23, 215.500000f, 92.599998f, 220.300003f, 94.599998f, 225.500000f, 94.599998f);
        cubicTo(path23, 230.699997f, 94.599998f, 235.600006f, 92.599998f, 239.199997f, 88.900002f);
        cubicTo(path23, 242.899994f, 85.199997f, 244.899994f, 80.400002f, 244.899994f, 75.199997f);
        cubicTo(path23, 244.899994f, 70.000000f, 242.899994f, 65.099998f, 239.199997f, 61.500000f);
        cubicTo(path23, 235.500000f, 57.799999f, 230.600006f, 55.799999f, 225.500000f, 55.799999f);
        lineTo(path23, 225.500000f, 55.799999f);
        closePath(path23);
        setFillType(path23, Path.FillType.WINDING);

        drawPath(canvas, path23, paintFill2);
        applyColor(paintFill2, colors[26]);

        // Mirrors the path6 band; for example 82.2 = 295.6 − 213.4.
        Path path24 = obtainPath(looper);
        moveTo(path24, 58.900002f, 218.500000f);
        lineTo(path24, 166.600006f, 110.800003f);
        lineTo(path24, 189.899994f, 134.100006f);
        lineTo(path24, 82.199997f, 241.800003f);
        lineTo(path24, 57.400002f, 243.199997f);
        closePath(path24);
        setFillType(path24, Path.FillType.WINDING);

        drawPath(canvas, path24, paintFill2);
        applyColor(paintFill2, colors[27]);

        // Mirrors path7's outline of the band.
        Path path25 = obtainPath(looper);
        moveTo(path25, 166.600006f, 112.199997f);
        lineTo(path25, 188.500000f, 134.100006f);
        lineTo(path25, 81.800003f, 240.800003f);
        lineTo(path25, 58.500000f, 242.199997f);
        lineTo(path25, 59.900002f, 218.899994f);
        lineTo(path25, 166.600006f, 112.199997f);
        moveTo(path25, 166.600006f, 109.400002f);
        lineTo(path25, 165.199997f, 110.800003f);
        lineTo(path25, 58.500000f, 217.500000f);
        lineTo(path25, 58.000000f, 218.000000f);
        lineTo(path25, 58.000000f, 218.800003f);
        lineTo(path25, 56.599998f, 242.100006f);
        lineTo(path25, 56.500000f, 244.300003f);
        lineTo(path25, 58.700001f, 244.199997f);
        lineTo(path25, 82.000000f, 242.800003f);
        lineTo(path25, 82.800003f, 242.800003f);
        lineTo(path25, 83.300003f, 242.300003f);
        lineTo(path25, 190.000000f, 135.600006f);
        lineTo(path25, 191.399994f, 134.199997f);
        lineTo(path25, 190.000000f, 132.800003f);
        lineTo(path25, 168.000000f, 110.800003f);
        lineTo(path25, 166.600006f, 109.400002f);
        lineTo(path25, 166.600006f, 109.400002f);
        closePath(path25);
        setFillType(path25, Path.FillType.WINDING);

        drawPath(canvas, path25, paintFill2);

        // A stroke copy for path26 to path30, which mirror path8 to path12.
        Paint paintStrokeWidth2 = obtainPaintCopy(looper, paintStroke);
        applyColor(paintStrokeWidth2, colors[28]);
        applyStrokeWidth(paintStrokeWidth2, 2.000000f);

        // x 208.6, 198.7, 188.8 and 179.6 are 295.6 minus 87.0, 96.9, 106.8 and 116.0.
        Path path26 = obtainPath(looper);
        moveTo(path26, 208.600006f, 83.199997f);
        lineTo(path26, 208.600006f, 107.199997f);

        drawPath(canvas, path26, paintStrokeWidth2);
        applyColor(paintStrokeWidth2, colors[29]);
        applyStrokeWidth(paintStrokeWidth2, 2.000000f);

        Path path27 = obtainPath(looper);
        moveTo(path27, 198.699997f, 87.400002f);
        lineTo(path27, 198.699997f, 117.099998f);

        drawPath(canvas, path27, paintStrokeWidth2);
        applyColor(paintStrokeWidth2, colors[30]);
        applyStrokeWidth(paintStrokeWidth2, 2.000000f);

        Path path28 = obtainPath(looper);
        moveTo(path28, 188.800003f, 97.300003f);
        lineTo(path28, 188.800003f, 126.900002f);

        drawPath(canvas, path28, paintStrokeWidth2);
        applyColor(paintStrokeWidth2, colors[31]);
        applyStrokeWidth(paintStrokeWidth2, 2.000000f);

        Path path29 = obtainPath(looper);
        moveTo(path29, 179.600006f, 106.500000f);
        lineTo(path29, 179.600006f, 123.800003f);

        drawPath(canvas, path29, paintStrokeWidth2);
        applyColor(paintStrokeWidth2, colors[32]);
        applyStrokeWidth(paintStrokeWidth2, 2.000000f);

        // Mirrors the path12 stroke, with loops around (194.7, 153.3) and (160.4, 90.2).
        Path path30 = obtainPath(looper);
        moveTo(path30, 187.500000f, 146.100006f);
        cubicTo(path30, 183.500000f, 150.100006f, 183.500000f, 156.500000f, 187.500000f, 160.500000f);
        cubicTo(path30, 191.500000f, 164.500000f, 197.899994f, 164.500000f, 201.899994f, 160.500000f);
        cubicTo(path30, 205.899994f, 156.500000f, 205.899994f, 150.100006f, 201.899994f, 146.100006f);
        lineTo(path30, 202.199997f, 146.399994f);
        lineTo(path30, 152.899994f, 97.099998f);
        lineTo(path30, 153.199997f, 97.400002f);
        cubicTo(path30, 149.199997f, 93.400002f, 149.199997f, 87.000000f, 153.199997f, 83.000000f);
        cubicTo(path30, 157.199997f, 79.000000f, 163.600006f, 79.000000f, 167.600006f, 83.000000f);
        cubicTo(path30, 171.600006f, 87.000000f, 171.600006f, 93.400002f, 167.600006f, 97.400002f);

        drawPath(canvas, path30, paintStrokeWidth2);

        // A copy of paintFill2, so it fills.
        Paint paintTmp = obtainPaintCopy(looper, paintFill2);
        applyColor(paintTmp, colors[33]);

        // Mirrors the path13 sliver; 61.4 = 295.6 − 234.2.
        Path path31 = obtainPath(looper);
        moveTo(path31, 61.400002f, 221.500000f);
        lineTo(path31, 60.099998f, 242.100006f);
        lineTo(path31, 58.500000f, 242.199997f);
        lineTo(path31, 59.900002f, 218.899994f);
        lineTo(path31, 166.600006f, 112.199997f);
        lineTo(path31, 168.600006f, 114.199997f);
        closePath(path31);
        setFillType(path31, Path.FillType.WINDING);

        drawPath(canvas, path31, paintTmp);
        saveCanvas(canvas);
        applyColor(paintTmp, colors[34]);

        // matrix6 places an 18.8 by 32.8 rectangle, path14's size with the sides swapped.
        concatMatrix(canvas, matrix6);

        Path path32 = obtainPath(looper);
        moveTo(path32, 162.300003f, 112.699997f);
        lineTo(path32, 181.100006f, 112.699997f);
        lineTo(path32, 181.100006f, 145.500000f);
        lineTo(path32, 162.300003f, 145.500000f);
        lineTo(path32, 162.300003f, 112.699997f);
        closePath(path32);

        drawPath(canvas, path32, paintTmp);
        restoreCanvas(canvas);
        applyColor(paintTmp, colors[35]);

        // Mirrors path15's ring.
        Path path33 = obtainPath(looper);
        moveTo(path33, 166.699997f, 112.300003f);
        lineTo(path33, 188.500000f, 134.100006f);
        lineTo(path33, 176.600006f, 146.000000f);
        lineTo(path33, 154.800003f, 124.199997f);
        lineTo(path33, 166.699997f, 112.300003f);
        moveTo(path33, 166.699997f, 109.400002f);
        lineTo(path33, 165.300003f, 110.800003f);
        lineTo(path33, 153.399994f, 122.699997f);
        lineTo(path33, 152.000000f, 124.099998f);
        lineTo(path33, 153.399994f, 125.500000f);
        lineTo(path33, 175.199997f, 147.300003f);
        lineTo(path33, 176.600006f, 148.699997f);
        lineTo(path33, 178.000000f, 147.300003f);
        lineTo(path33, 189.899994f, 135.399994f);
        lineTo(path33, 191.300003f, 134.000000f);
        lineTo(path33, 189.899994f, 132.600006f);
        lineTo(path33, 168.100006f, 110.800003f);
        lineTo(path33, 166.699997f, 109.400002f);
        lineTo(path33, 166.699997f, 109.400002f);
        closePath(path33);
        setFillType(path33, Path.FillType.WINDING);

        drawPath(canvas, path33, paintTmp);

        Paint paintTmpStroke = obtainPaintCopy(looper, paintStroke);
        applyColor(paintTmpStroke, colors[36]);
        applyStrokeWidth(paintTmpStroke, 2.000000f);

        // Mirrors path16: 58.5 = 295.6 − 237.1, and 135.1 is about 295.6 − 160.4.
        Path path34 = obtainPath(looper);
        moveTo(path34, 58.500000f, 242.199997f);
        lineTo(path34, 135.100006f, 165.600006f);

        drawPath(canvas, path34, paintTmpStroke);

        Paint paintTmpFill = obtainPaintCopy(looper, paintFill2);
        applyColor(paintTmpFill, colors[37]);

        // Mirrors the path17 crescent in the right disc.
        Path path35 = obtainPath(looper);
        moveTo(path35, 237.800003f, 67.900002f);
        cubicTo(path35, 231.000000f, 61.099998f, 220.000000f, 61.099998f, 213.199997f, 67.900002f);
        cubicTo(path35, 210.399994f, 70.699997f, 208.800003f, 74.099998f, 208.300003f, 77.699997f);
        cubicTo(path35, 207.500000f, 72.400002f, 209.199997f, 66.900002f, 213.199997f, 62.900002f);
        cubicTo(path35, 220.000000f, 56.099998f, 231.000000f, 56.099998f, 237.800003f, 62.900002f);
        cubicTo(path35, 241.800003f, 66.900002f, 243.500000f, 72.500000f, 242.699997f, 77.699997f);
        cubicTo(path35, 242.100006f, 74.199997f, 240.500000f, 70.699997f, 237.800003f, 67.900002f);
        closePath(path35);
        setFillType(path35, Path.FillType.WINDING);

        drawPath(canvas, path35, paintTmpFill);
        saveCanvas(canvas);
        applyColor(paintTmpFill, colors[38]);

        // matrix7 places a 16.8 by 10.1 rectangle, path18's 10.1 by 16.8 with the sides swapped.
        concatMatrix(canvas, matrix7);

        Path path36 = obtainPath(looper);
        moveTo(path36, 155.899994f, 116.699997f);
        lineTo(path36, 172.699997f, 116.699997f);
        lineTo(path36, 172.699997f, 126.800003f);
        lineTo(path36, 155.899994f, 126.800003f);
        lineTo(path36, 155.899994f, 116.699997f);
        closePath(path36);

        drawPath(canvas, path36, paintTmpFill);
        restoreCanvas(canvas);

        // Round caps extend each stroke end by half its 2-unit width, so every line below reaches
        // 1 unit past its end points.
        Paint paintG = obtainPaintCopy(looper, paintStroke);
        applyColor(paintG, colors[39]);
        applyStrokeWidth(paintG, 2.000000f);
        applyCap(paintG, Paint.Cap.ROUND);

        Path path37 = obtainPath(looper);
        moveTo(path37, 68.699997f, 197.300003f);
        lineTo(path37, 84.000000f, 197.300003f);

        drawPath(canvas, path37, paintG);
        applyColor(paintG, colors[40]);
        applyStrokeWidth(paintG, 2.000000f);
        applyCap(paintG, Paint.Cap.ROUND);

        Path path38 = obtainPath(looper);
        moveTo(path38, 50.200001f, 190.100006f);
        lineTo(path38, 88.099998f, 190.100006f);

        drawPath(canvas, path38, paintG);
        applyColor(paintG, colors[41]);
        applyStrokeWidth(paintG, 2.000000f);
        applyCap(paintG, Paint.Cap.ROUND);

        // This path is only 1.2 long. With round caps at width 2, it renders as a dot about 3.2 by
        // 2.
        Path path39 = obtainPath(looper);
        moveTo(path39, 45.200001f, 190.100006f);
        lineTo(path39, 44.000000f, 190.100006f);

        drawPath(canvas, path39, paintG);

        Paint paintGFill = obtainPaintCopy(looper, paint);
        applyColor(paintGFill, colors[42]);

        // A 13.8 by 5.3 filled rectangle spanning y 191.0 to 196.3, between the strokes at y 190.1
        // and 197.3.
        Path path40 = obtainPath(looper);
        moveTo(path40, 74.000000f, 191.000000f);
        lineTo(path40, 87.800003f, 191.000000f);
        lineTo(path40, 87.800003f, 196.300003f);
        lineTo(path40, 74.000000f, 196.300003f);
        lineTo(path40, 74.000000f, 191.000000f);
        closePath(path40);

        drawPath(canvas, path40, paintGFill);

        Paint paintGStroke = obtainPaintCopy(looper, paintStroke);
        applyColor(paintGStroke, colors[43]);
        applyStrokeWidth(paintGStroke, 2.000000f);
        applyCap(paintGStroke, Paint.Cap.ROUND);

        // On y 227.6, path41 draws a 15.0-long line and path42 a 1.9-long stub 4.7 units further
        // right.
        Path path41 = obtainPath(looper);
        moveTo(path41, 234.399994f, 227.600006f);
        lineTo(path41, 249.399994f, 227.600006f);

        drawPath(canvas, path41, paintGStroke);
        applyColor(paintGStroke, colors[44]);
        applyStrokeWidth(paintGStroke, 2.000000f);
        applyCap(paintGStroke, Paint.Cap.ROUND);

        Path path42 = obtainPath(looper);
        moveTo(path42, 254.100006f, 227.600006f);
        lineTo(path42, 256.000000f, 227.600006f);

        drawPath(canvas, path42, paintGStroke);

        // Must stay the last call, after every draw that uses the Matrix, Paint and Path objects
        // obtained from this looper above.
        resetPools(looper);
    }

    /**
     * Builds the single entry read as pathEffects[0] by paintWeak, from the value pair 3.3 and 4.5
     * with phase 0.0; onChange needs this array to hold at least one entry.
     */
    @Override
    protected final void initPathEffects() {
        pathEffects = new PathEffect[]{createPathEffect(new float[]{3.3f, 4.500000f}, 0.0f)};
    }
}
