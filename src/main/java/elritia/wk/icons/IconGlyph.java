/*
 * Draws a fixed 300-by-300 vector picture onto a Canvas supplied at run time. The constructor sets
 * the size and a 31-entry colour table, and onPrepare builds the single dash effect. onChange does
 * all the drawing. It takes a Canvas and a Looper from its arguments, obtains matrices, paints and
 * paths through looper-keyed helpers inherited from SvgNode, and paints each shape in sequence,
 * usually fill first and outline second. Colour indices are read in ascending order from 0 to 30,
 * so the table and the draw sequence must change together. One resetPools call ends every drawing
 * pass.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

// Vector drawing built from per-looper pooled matrices, paints and paths.
public final class IconGlyph extends SvgNode {

    /**
     * Every coordinate and control point used in onChange lies inside this 300 by 300 box, so
     * changing width or height alone does not move or rescale any path numbers.
     */
    public IconGlyph() {
        super();
        alpha = 0;
        width = 300;
        height = 300;
        minSdkVersion = 0;
        // The table holds 31 colours, and onChange reads each index from 0 to 30 exactly once, in
        // drawing order. Adding or removing a shape therefore means inserting or deleting its
        // colours at the matching position and renumbering every later colors[n]. Otherwise later
        // shapes get the wrong colour or the index runs past the end.
        this.colors = new int[]{
                0xFFF9C938,
                0xFF333333,
                0xFFC1C1C1, 0xFF3A92F4,

                0xFF333333, 0xFF0BC8A6, 0xFF333333, 0xFF333333, 0xFFEBECED, 0xFFEBECED,
                0xFFEBECED, 0xFF333333, 0xFFFFFFFF, 0xFF333333, 0xFFFFFFFF, 0xFF333333,

                0xFFEBECED,

                0xFF333333, 0xFFF67B29, 0xFF333333, 0xFF333333, 0xFFFFFFFF, 0xFF333333,
                0xFF333333, 0xFFFFFFFF, 0xFF333333, 0xFFF67B29, 0xFF333333, 0xFFF67B29,
                0xFF333333, 0xFFFFFFFF
        };
    }

    @Override
    protected final void onPrepare() {
        // onChange reads pathEffects[0] for the dashed stroke, so this array must be set before
        // any drawing pass. The interval pair is 3.3 and 4.5 with a phase of 0.0.
        pathEffects = new PathEffect[]{
                createDashPathEffect(new float[]{3.3f, 4.5f}, 0.0f),
        };
    }

    @Override
    public final void onChange(Object... objects) {
        // Callers must pass the Canvas at index 0 and a Looper at index 1. Fewer arguments raise
        // ArrayIndexOutOfBoundsException, and other types raise ClassCastException before anything
        // is obtained. The same looper value keys every obtain call below and the closing
        // resetPools.
        final Canvas canvas = (Canvas) objects[0];
        final Looper looper = (Looper) objects[1];
        // All four rotation matrices are prepared up front and applied later inside save/restore
        // brackets. In each rotateMatrix call, the last two numbers equal the centre of the shape
        // drawn under that matrix. For example, matrix_0 uses (219.5, 252.3), and path_10 spans x
        // 205.4 to 233.6 and y 219.3 to 285.3, whose midpoints are exactly that point. The ellipse
        // therefore turns -68.5 degrees in place instead of swinging around the origin.
        final Matrix matrix_0 = obtainMatrix(looper);
        rotateMatrix(matrix_0, -68.5f, 219.5f, 252.3f);
        final Matrix matrix_1 = obtainMatrix(looper);
        rotateMatrix(matrix_1, -28.6f, 96.1f, 249.4f);
        final Matrix matrix_2 = obtainMatrix(looper);
        rotateMatrix(matrix_2, -17.3f, 125.8f, 66.8f);
        final Matrix matrix_3 = obtainMatrix(looper);
        rotateMatrix(matrix_3, -81.0f, 157.5f, 105.4f);
        // paint_0 (FILL) and paint_1 (STROKE) share the same flags and act as templates. No shape
        // is drawn with either one directly. Every drawing paint below comes from obtainPaintCopy
        // called on one of them.
        final Paint paint_0 = obtainPaint(looper);
        paint_0.setFlags(389);
        paint_0.setStyle(Paint.Style.FILL);
        final Paint paint_1 = obtainPaint(looper);
        paint_1.setFlags(389);
        paint_1.setStyle(Paint.Style.STROKE);
        // Most shapes use a pair of paints: a fill paint from paint_0 and a stroke paint from
        // paint_1. The same path is drawn with the fill first and the stroke second. The 2-unit
        // stroke is centred on the path, so 1 unit of it lies inside the shape. Drawing the fill
        // after the stroke would cover that inner half.
        final Paint paint_3 = obtainPaintCopy(looper, paint_0);
        final Paint paint_4 = obtainPaintCopy(looper, paint_1);
        paint_3.setColor(colors[0]);
        paint_4.setColor(colors[1]);
        applyStrokeWidth(paint_4, 2.0f);
        // path_5 traces a cross centred at (63.6, 187.2), 24 units across each way (51.6 to 75.6
        // and 175.2 to 199.2), with 7.6-unit-wide arms and rounded tips.
        final Path path_5 = obtainPath(looper);
        moveTo(path_5, 71.8f, 183.4f);
        lineTo(path_5, 67.4f, 183.4f);
        lineTo(path_5, 67.4f, 179.0f);
        cubicTo(path_5, 67.4f, 176.9f, 65.7f, 175.2f, 63.6f, 175.2f);
        cubicTo(path_5, 61.5f, 175.2f, 59.8f, 176.9f, 59.8f, 179.0f);
        lineTo(path_5, 59.8f, 183.4f);
        lineTo(path_5, 55.4f, 183.4f);
        cubicTo(path_5, 53.3f, 183.4f, 51.6f, 185.1f, 51.6f, 187.2f);
        cubicTo(path_5, 51.6f, 189.3f, 53.3f, 191.0f, 55.4f, 191.0f);
        lineTo(path_5, 59.8f, 191.0f);
        lineTo(path_5, 59.8f, 195.4f);
        cubicTo(path_5, 59.8f, 197.5f, 61.5f, 199.2f, 63.6f, 199.2f);
        cubicTo(path_5, 65.7f, 199.2f, 67.4f, 197.5f, 67.4f, 195.4f);
        lineTo(path_5, 67.4f, 191.0f);
        lineTo(path_5, 71.8f, 191.0f);
        cubicTo(path_5, 73.9f, 191.0f, 75.6f, 189.3f, 75.6f, 187.2f);
        cubicTo(path_5, 75.6f, 185.1f, 73.9f, 183.4f, 71.8f, 183.4f);
        path_5.close();
        // Even-odd and winding fill differ only where the outline overlaps itself. This single
        // outline does not, so the whole cross is filled.
        path_5.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path_5, paint_3);
        canvas.drawPath(path_5, paint_4);
        // ROUND caps add a half-disc of radius 1 (half the 2-unit width) to each dash end. Each
        // 3.3-unit dash therefore reaches about 5.3 units end to end, and each 4.5-unit gap
        // appears about 2 units shorter.
        final Paint paint_2 = obtainPaintCopy(looper, paint_1);
        paint_2.setColor(colors[2]);
        applyStrokeWidth(paint_2, 2.0f);
        paint_2.setStrokeCap(Paint.Cap.ROUND);
        paint_2.setPathEffect(pathEffects[0]);
        // path_6 holds two open polylines, and the moveTo at the second one starts a new subpath.
        // Neither is closed, so the path is only stroked. Closing it would add straight segments
        // back to each start point.
        final Path path_6 = obtainPath(looper);
        moveTo(path_6, 127.2f, 134.4f);
        lineTo(path_6, 255.0f, 134.4f);
        cubicTo(path_6, 260.7f, 134.4f, 265.3f, 139.0f, 265.3f, 144.7f);
        cubicTo(path_6, 265.3f, 150.4f, 260.7f, 155.0f, 255.0f, 155.0f);
        lineTo(path_6, 210.6f, 155.0f);
        cubicTo(path_6, 204.9f, 155.0f, 200.3f, 159.6f, 200.3f, 165.3f);
        cubicTo(path_6, 200.3f, 171.0f, 204.9f, 175.6f, 210.6f, 175.6f);
        lineTo(path_6, 258.5f, 175.6f);
        moveTo(path_6, 33.9f, 90.3f);
        lineTo(path_6, 161.7f, 90.3f);
        cubicTo(path_6, 167.4f, 90.3f, 172.0f, 94.9f, 172.0f, 100.6f);
        cubicTo(path_6, 172.0f, 106.3f, 167.4f, 110.9f, 161.7f, 110.9f);
        lineTo(path_6, 117.3f, 110.9f);
        cubicTo(path_6, 111.6f, 110.9f, 107.0f, 115.5f, 107.0f, 121.2f);
        cubicTo(path_6, 107.0f, 126.9f, 111.6f, 131.5f, 117.3f, 131.5f);
        lineTo(path_6, 165.2f, 131.5f);
        canvas.drawPath(path_6, paint_2);
        final Paint paint_5 = obtainPaintCopy(looper, paint_0);
        final Paint paint_6 = obtainPaintCopy(looper, paint_1);
        paint_5.setColor(colors[3]);
        paint_6.setColor(colors[4]);
        applyStrokeWidth(paint_6, 2.0f);
        // path_7 approximates a circle of radius 10.3 centred on (233.4, 134.4), built from four
        // cubics running from 124.1 to 144.7 vertically and 223.1 to 243.7 horizontally.
        final Path path_7 = obtainPath(looper);
        moveTo(path_7, 233.4f, 124.1f);
        cubicTo(path_7, 239.1f, 124.1f, 243.7f, 128.7f, 243.7f, 134.4f);
        cubicTo(path_7, 243.7f, 140.1f, 239.1f, 144.7f, 233.4f, 144.7f);
        cubicTo(path_7, 227.7f, 144.7f, 223.1f, 140.1f, 223.1f, 134.4f);
        cubicTo(path_7, 223.1f, 128.7f, 227.7f, 124.1f, 233.4f, 124.1f);
        path_7.close();
        canvas.drawPath(path_7, paint_5);
        canvas.drawPath(path_7, paint_6);
        final Paint paint_7 = obtainPaintCopy(looper, paint_0);
        final Paint paint_8 = obtainPaintCopy(looper, paint_1);
        paint_7.setColor(colors[5]);
        paint_8.setColor(colors[6]);
        applyStrokeWidth(paint_8, 2.0f);
        // path_8 is a closed triangle with its base on y 66.4 from x 53.9 to 73.2 and its apex at
        // (63.5, 49.7).
        final Path path_8 = obtainPath(looper);
        moveTo(path_8, 53.9f, 66.4f);
        lineTo(path_8, 63.5f, 49.7f);
        lineTo(path_8, 73.2f, 66.4f);
        path_8.close();
        path_8.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path_8, paint_7);
        canvas.drawPath(path_8, paint_8);
        // paint_8 is reused for path_9: its colour is switched to colors[7] after the triangle is
        // drawn. path_9 is a single open curve from (266.1, 262.0) to (55.7, 262.0), so it gets a
        // stroke but no fill.
        paint_8.setColor(colors[7]);
        applyStrokeWidth(paint_8, 2.0f);
        final Path path_9 = obtainPath(looper);
        moveTo(path_9, 266.1f, 262.0f);
        cubicTo(path_9, 243.9f, 234.9f, 205.0f, 217.0f, 160.9f, 217.0f);
        cubicTo(path_9, 116.8f, 217.0f, 77.9f, 234.9f, 55.7f, 262.0f);
        canvas.drawPath(path_9, paint_8);
        // Inside save and restore, matrix_0 rotates only path_10. Without the restore, every later
        // shape would also be rotated, and the next concat would stack onto this one.
        canvas.save();
        final Paint paint_9 = obtainPaintCopy(looper, paint_0);
        paint_9.setColor(colors[8]);
        canvas.concat(matrix_0);
        final Path path_10 = obtainPath(looper);
        moveTo(path_10, 219.5f, 219.3f);
        cubicTo(path_10, 227.3f, 219.3f, 233.6f, 234.1f, 233.6f, 252.3f);
        cubicTo(path_10, 233.6f, 270.5f, 227.3f, 285.3f, 219.5f, 285.3f);
        cubicTo(path_10, 211.7f, 285.3f, 205.4f, 270.5f, 205.4f, 252.3f);
        cubicTo(path_10, 205.4f, 234.1f, 211.7f, 219.3f, 219.5f, 219.3f);
        path_10.close();
        canvas.drawPath(path_10, paint_9);
        canvas.restore();
        // The second bracket reuses paint_9 with colors[9]. It fills an ellipse centred at (96.1,
        // 249.4) with half-axes of 15.2 and 6.5, turned -28.6 degrees about that centre.
        canvas.save();
        paint_9.setColor(colors[9]);
        canvas.concat(matrix_1);
        final Path path_11 = obtainPath(looper);
        moveTo(path_11, 96.1f, 242.9f);
        cubicTo(path_11, 104.5f, 242.9f, 111.3f, 245.8f, 111.3f, 249.4f);
        cubicTo(path_11, 111.3f, 253.0f, 104.5f, 255.9f, 96.1f, 255.9f);
        cubicTo(path_11, 87.7f, 255.9f, 80.9f, 253.0f, 80.9f, 249.4f);
        cubicTo(path_11, 80.9f, 245.8f, 87.7f, 242.9f, 96.1f, 242.9f);
        path_11.close();
        canvas.drawPath(path_11, paint_9);
        canvas.restore();
        final Paint paint_10 = obtainPaintCopy(looper, paint_1);
        // paint_9 is recoloured after the restore. A canvas restore affects the matrix and clip
        // but not paint colour, so the new colour stays in effect for the path_12 fill.
        paint_9.setColor(colors[10]);
        paint_10.setColor(colors[11]);
        applyStrokeWidth(paint_10, 2.0f);
        final Path path_12 = obtainPath(looper);
        moveTo(path_12, 169.7f, 151.3f);
        lineTo(path_12, 127.3f, 164.5f);
        cubicTo(path_12, 120.2f, 166.7f, 112.7f, 162.8f, 110.5f, 155.7f);
        lineTo(path_12, 94.9f, 105.5f);
        cubicTo(path_12, 92.7f, 98.4f, 96.6f, 90.9f, 103.7f, 88.7f);
        lineTo(path_12, 146.1f, 75.5f);
        lineTo(path_12, 169.7f, 151.3f);
        path_12.close();
        path_12.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path_12, paint_9);
        canvas.drawPath(path_12, paint_10);
        final Paint paint_11 = obtainPaintCopy(looper, paint_0);
        final Paint paint_12 = obtainPaintCopy(looper, paint_1);
        paint_11.setColor(colors[12]);
        paint_12.setColor(colors[13]);
        applyStrokeWidth(paint_12, 2.0f);
        // path_13 combines three closed subpaths, each started by moveTo and ended by close. One
        // fill and one stroke cover all three in a single pair of draws.
        final Path path_13 = obtainPath(looper);
        moveTo(path_13, 169.6f, 67.4f);
        lineTo(path_13, 163.0f, 69.4f);
        lineTo(path_13, 156.7f, 49.0f);
        lineTo(path_13, 163.3f, 47.0f);
        cubicTo(path_13, 167.3f, 45.8f, 171.5f, 48.0f, 172.7f, 51.9f);
        lineTo(path_13, 174.6f, 58.0f);
        cubicTo(path_13, 175.7f, 62.0f, 173.5f, 66.2f, 169.6f, 67.4f);
        path_13.close();
        moveTo(path_13, 200.9f, 109.2f);
        cubicTo(path_13, 198.5f, 110.0f, 195.9f, 110.0f, 193.3f, 109.2f);
        lineTo(path_13, 163.4f, 99.7f);
        cubicTo(path_13, 156.8f, 97.6f, 153.1f, 90.5f, 155.2f, 83.9f);
        cubicTo(path_13, 157.3f, 77.3f, 164.4f, 73.6f, 171.0f, 75.7f);
        lineTo(path_13, 192.6f, 82.6f);
        lineTo(path_13, 208.1f, 63.0f);
        cubicTo(path_13, 212.4f, 57.5f, 220.4f, 56.6f, 225.8f, 60.9f);
        cubicTo(path_13, 231.3f, 65.2f, 232.2f, 73.2f, 227.9f, 78.6f);
        lineTo(path_13, 207.0f, 105.0f);
        cubicTo(path_13, 205.4f, 107.1f, 203.3f, 108.5f, 200.9f, 109.2f);
        path_13.close();
        moveTo(path_13, 105.4f, 87.4f);
        lineTo(path_13, 112.0f, 85.4f);
        lineTo(path_13, 105.7f, 65.0f);
        lineTo(path_13, 99.1f, 67.0f);
        cubicTo(path_13, 95.1f, 68.2f, 92.9f, 72.4f, 94.2f, 76.4f);
        lineTo(path_13, 96.1f, 82.5f);
        cubicTo(path_13, 97.3f, 86.4f, 101.5f, 88.6f, 105.4f, 87.4f);
        path_13.close();
        path_13.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path_13, paint_11);
        canvas.drawPath(path_13, paint_12);
        final Paint paint_13 = obtainPaintCopy(looper, paint_0);
        final Paint paint_14 = obtainPaintCopy(looper, paint_1);
        paint_13.setColor(colors[14]);
        paint_14.setColor(colors[15]);
        applyStrokeWidth(paint_14, 2.0f);
        // The ROUND join rounds the outline at each corner of path_14's many straight segments;
        // the other stroke paints keep the template's join.
        paint_14.setStrokeJoin(Paint.Join.ROUND);
        final Path path_14 = obtainPath(looper);
        moveTo(path_14, 214.2f, 165.2f);
        lineTo(path_14, 189.6f, 134.9f);
        lineTo(path_14, 163.9f, 52.4f);
        cubicTo(path_14, 158.6f, 35.5f, 140.7f, 26.1f, 123.8f, 31.3f);
        lineTo(path_14, 122.7f, 31.6f);
        cubicTo(path_14, 105.8f, 36.9f, 96.4f, 54.8f, 101.6f, 71.7f);
        lineTo(path_14, 127.5f, 155.0f);
        lineTo(path_14, 127.7f, 154.9f);
        lineTo(path_14, 136.4f, 180.8f);
        lineTo(path_14, 115.0f, 199.6f);
        lineTo(path_14, 115.0f, 199.5f);
        lineTo(path_14, 98.2f, 213.8f);
        lineTo(path_14, 125.3f, 246.6f);
        cubicTo(path_14, 129.3f, 251.2f, 136.2f, 251.8f, 140.9f, 247.8f);
        cubicTo(path_14, 145.5f, 243.8f, 146.1f, 236.9f, 142.1f, 232.2f);
        lineTo(path_14, 137.8f, 227.0f);
        lineTo(path_14, 169.0f, 200.0f);
        cubicTo(path_14, 174.5f, 195.2f, 176.5f, 187.7f, 174.2f, 180.8f);
        lineTo(path_14, 169.4f, 166.7f);
        lineTo(path_14, 180.4f, 180.3f);
        lineTo(path_14, 171.2f, 209.8f);
        lineTo(path_14, 171.1f, 209.8f);
        lineTo(path_14, 163.8f, 230.6f);
        lineTo(path_14, 203.7f, 245.3f);
        cubicTo(path_14, 209.4f, 247.3f, 215.7f, 244.3f, 217.8f, 238.6f);
        cubicTo(path_14, 219.8f, 232.9f, 216.8f, 226.6f, 211.1f, 224.5f);
        lineTo(path_14, 204.8f, 222.2f);
        lineTo(path_14, 217.4f, 181.8f);
        cubicTo(path_14, 219.2f, 176.1f, 218.0f, 169.8f, 214.2f, 165.2f);
        path_14.close();
        path_14.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path_14, paint_13);
        canvas.drawPath(path_14, paint_14);
        final Paint paint_17 = obtainPaintCopy(looper, paint_0);
        final Paint paint_18 = obtainPaintCopy(looper, paint_1);
        paint_17.setColor(colors[16]);
        paint_18.setColor(colors[17]);
        applyStrokeWidth(paint_18, 2.0f);
        final Path path_15 = obtainPath(looper);
        moveTo(path_15, 159.1f, 61.6f);
        cubicTo(path_15, 162.5f, 72.7f, 155.1f, 86.0f, 142.1f, 90.0f);
        cubicTo(path_15, 129.1f, 94.1f, 115.4f, 87.3f, 112.0f, 76.3f);
        cubicTo(path_15, 108.6f, 65.3f, 116.6f, 53.9f, 129.7f, 49.9f);
        cubicTo(path_15, 142.8f, 45.9f, 155.7f, 50.5f, 159.1f, 61.6f);
        path_15.close();
        path_15.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path_15, paint_17);
        canvas.drawPath(path_15, paint_18);
        final Paint paint_23 = obtainPaintCopy(looper, paint_0);
        final Paint paint_24 = obtainPaintCopy(looper, paint_1);
        paint_23.setColor(colors[18]);
        paint_24.setColor(colors[19]);
        applyStrokeWidth(paint_24, 2.0f);
        final Path path_16 = obtainPath(looper);
        moveTo(path_16, 123.9f, 143.0f);
        lineTo(path_16, 186.0f, 123.7f);
        lineTo(path_16, 190.1f, 136.5f);
        lineTo(path_16, 127.9f, 155.9f);
        path_16.close();
        path_16.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path_16, paint_23);
        canvas.drawPath(path_16, paint_24);
        // path_17 is filled with paint_29 and has no outline. paint_29 is then recoloured to
        // colors[21] and fills path_18. The two regions overlap (path_17 spans x 149.4 to 175.9,
        // and path_18 reaches x 164.9), and path_18 is drawn later, so it covers path_17 in the
        // shared area.
        final Paint paint_29 = obtainPaintCopy(looper, paint_0);
        paint_29.setColor(colors[20]);
        final Path path_17 = obtainPath(looper);
        moveTo(path_17, 170.4f, 136.1f);
        lineTo(path_17, 153.2f, 135.3f);
        cubicTo(path_17, 151.0f, 135.2f, 149.3f, 133.3f, 149.4f, 131.1f);
        lineTo(path_17, 150.7f, 101.3f);
        cubicTo(path_17, 150.8f, 99.1f, 152.7f, 97.4f, 154.9f, 97.5f);
        lineTo(path_17, 172.1f, 98.3f);
        cubicTo(path_17, 174.3f, 98.4f, 176.0f, 100.3f, 175.9f, 102.5f);
        lineTo(path_17, 174.6f, 132.3f);
        cubicTo(path_17, 174.5f, 134.5f, 172.6f, 136.2f, 170.4f, 136.1f);
        path_17.close();
        path_17.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path_17, paint_29);
        final Paint paint_30 = obtainPaintCopy(looper, paint_1);
        paint_29.setColor(colors[21]);
        paint_30.setColor(colors[22]);
        applyStrokeWidth(paint_30, 2.0f);
        final Path path_18 = obtainPath(looper);
        moveTo(path_18, 156.1f, 138.5f);
        cubicTo(path_18, 154.9f, 138.9f, 153.6f, 139.1f, 152.3f, 139.1f);
        lineTo(path_18, 102.9f, 139.0f);
        cubicTo(path_18, 98.2f, 139.0f, 93.9f, 136.4f, 91.7f, 132.2f);
        cubicTo(path_18, 89.5f, 128.1f, 89.8f, 123.0f, 92.5f, 119.2f);
        lineTo(path_18, 106.0f, 99.6f);
        cubicTo(path_18, 107.2f, 97.8f, 108.9f, 96.4f, 110.7f, 95.5f);
        cubicTo(path_18, 114.7f, 93.5f, 119.6f, 93.7f, 123.5f, 96.4f);
        cubicTo(path_18, 127.5f, 99.2f, 129.4f, 103.9f, 128.8f, 108.4f);
        cubicTo(path_18, 128.6f, 109.7f, 128.3f, 110.9f, 127.7f, 112.1f);
        cubicTo(path_18, 127.4f, 112.7f, 127.1f, 113.2f, 126.7f, 113.8f);
        lineTo(path_18, 152.1f, 113.8f);
        cubicTo(path_18, 159.1f, 113.8f, 164.7f, 119.5f, 164.7f, 126.4f);
        cubicTo(path_18, 164.9f, 132.1f, 161.2f, 136.9f, 156.1f, 138.5f);
        path_18.close();
        path_18.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path_18, paint_29);
        canvas.drawPath(path_18, paint_30);
        paint_30.setColor(colors[23]);
        applyStrokeWidth(paint_30, 2.0f);
        // path_19 is one straight segment from (117.3, 114.3) to (133.3, 113.8). It reuses
        // paint_30 recoloured to colors[23] and is stroked only.
        final Path path_19 = obtainPath(looper);
        moveTo(path_19, 117.3f, 114.3f);
        lineTo(path_19, 133.3f, 113.8f);
        canvas.drawPath(path_19, paint_30);
        // matrix_2 pivots at (125.8, 66.8), the centre of the radius-8.4 circle in path_20. The
        // rotation is undone by the restore before path_22 is drawn.
        canvas.save();
        final Paint paint_31 = obtainPaintCopy(looper, paint_0);
        final Paint paint_32 = obtainPaintCopy(looper, paint_1);
        paint_31.setColor(colors[24]);
        paint_32.setColor(colors[25]);
        applyStrokeWidth(paint_32, 2.0f);
        canvas.concat(matrix_2);
        final Path path_20 = obtainPath(looper);
        moveTo(path_20, 125.8f, 58.4f);
        cubicTo(path_20, 130.4f, 58.4f, 134.2f, 62.2f, 134.2f, 66.8f);
        cubicTo(path_20, 134.2f, 71.4f, 130.4f, 75.2f, 125.8f, 75.2f);
        cubicTo(path_20, 121.2f, 75.2f, 117.4f, 71.4f, 117.4f, 66.8f);
        cubicTo(path_20, 117.4f, 62.2f, 121.2f, 58.4f, 125.8f, 58.4f);
        path_20.close();
        canvas.drawPath(path_20, paint_31);
        canvas.drawPath(path_20, paint_32);
        canvas.restore();
        final Paint paint_33 = obtainPaintCopy(looper, paint_0);
        final Paint paint_34 = obtainPaintCopy(looper, paint_1);
        paint_33.setColor(colors[26]);
        paint_34.setColor(colors[27]);
        applyStrokeWidth(paint_34, 2.0f);
        // path_22 and path_25 are closed four-sided strips, each filled and then outlined with its
        // own paint pair.
        final Path path_22 = obtainPath(looper);
        moveTo(path_22, 174.3f, 199.9f);
        lineTo(path_22, 207.8f, 211.3f);
        lineTo(path_22, 205.5f, 218.1f);
        lineTo(path_22, 172.0f, 206.7f);
        path_22.close();
        path_22.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path_22, paint_33);
        canvas.drawPath(path_22, paint_34);
        final Paint paint_35 = obtainPaintCopy(looper, paint_0);
        final Paint paint_36 = obtainPaintCopy(looper, paint_1);
        paint_35.setColor(colors[28]);
        paint_36.setColor(colors[29]);
        applyStrokeWidth(paint_36, 2.0f);
        final Path path_25 = obtainPath(looper);
        moveTo(path_25, 123.2f, 193.0f);
        lineTo(path_25, 145.6f, 220.4f);
        lineTo(path_25, 140.0f, 224.9f);
        lineTo(path_25, 117.6f, 197.5f);
        path_25.close();
        path_25.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path_25, paint_35);
        canvas.drawPath(path_25, paint_36);
        // The last bracket fills a radius-2.1 circle centred on (157.5, 105.4), rotated -81.0
        // degrees about that centre. It has no stroke.
        canvas.save();
        final Paint paint_37 = obtainPaintCopy(looper, paint_0);
        paint_37.setColor(colors[30]);
        canvas.concat(matrix_3);
        final Path path_26 = obtainPath(looper);
        moveTo(path_26, 157.5f, 103.3f);
        cubicTo(path_26, 158.7f, 103.3f, 159.6f, 104.2f, 159.6f, 105.4f);
        cubicTo(path_26, 159.6f, 106.6f, 158.7f, 107.5f, 157.5f, 107.5f);
        cubicTo(path_26, 156.3f, 107.5f, 155.4f, 106.6f, 155.4f, 105.4f);
        cubicTo(path_26, 155.4f, 104.2f, 156.3f, 103.3f, 157.5f, 103.3f);
        path_26.close();
        canvas.drawPath(path_26, paint_37);
        canvas.restore();
        // resetPools runs after the final draw because the paints and paths obtained above are
        // used up to that point. Any new shape must be drawn before this call.
        resetPools(looper);
    }
}
