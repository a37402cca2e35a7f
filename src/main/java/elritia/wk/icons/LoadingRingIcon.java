/*
 * Draws a 56 by 56 icon: light glyph shapes inside a large, thin ring that is cut open at the
 * lower right, where a small red ring with a red diagonal line through it sits. onChange casts its
 * arguments to a Canvas and a Looper and builds a fill and a stroke base paint. It fills six paths
 * with one reused paint, recoloring that paint before each draw, and then strokes the diagonal
 * with a second paint. Later shapes paint over earlier ones, and resetPools is the final call.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class LoadingRingIcon extends SvgNode {

    public LoadingRingIcon() {
        alpha = 0;
        width = 56;
        height = 56;
        minSdkVersion = 0;
        // onChange reads entries 1 to 4 for the light glyph parts and the large ring, and entries
        // 5 and 6 for the red small ring and its diagonal.
        colors = new int[]{ 0xFF000000, 0xFFDDDDDD, 0xFFDDDDDD, 0xFFDDDDDD, 0xFFDDDDDD, 0xFFE60000, 0xFFE60000, };
    }

    @Override
    public final void onChange(Object ...params) {
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        final Paint fillPaint = obtainPaint(looper);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        final Paint strokePaint = obtainPaint(looper);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        Paint paint1 = obtainPaintCopy(looper, fillPaint);
        // This value matches colors[1] to colors[4] but is written out, so editing the colors
        // array leaves this first shape unchanged.
        paint1.setColor(0xFFDDDDDD);
        Path path1 = obtainPath(looper);
        // A thin slanted bar running from (30.6, 19.5) up to (27.9, 15.3) and back along a
        // parallel edge about 1.8 away.
        moveTo(path1, 30.6f, 19.5f);
        cubicTo(path1, 29.8f, 18f, 29.1f, 16.9f, 27.9f, 15.3f);
        lineTo(path1, 26.3f, 16.1f);
        cubicTo(path1, 27.6f, 17.6f, 28.3f, 18.7f, 29f, 20.3f);
        lineTo(path1, 30.6f, 19.5f);
        path1.close();
        path1.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path1, paint1);

        // paint1 is shared by every fill below, so each shape's color has to be set before its
        // drawPath; each draw uses whatever color paint1 holds when it is called.
        paint1.setColor(colors[1]);
        Path path2 = obtainPath(looper);
        moveTo(path2, 24.8f, 31.1f);
        cubicTo(path2, 25.4f, 31f, 26.2f, 31f, 27.4f, 31f);
        lineTo(path2, 31f, 31f);
        lineTo(path2, 31f, 31.7f);
        cubicTo(path2, 31.7f, 30.9f, 32.6f, 30.1f, 33.6f, 29.5f);
        lineTo(path2, 32.7f, 29.5f);
        lineTo(path2, 32.7f, 26.4f);
        lineTo(path2, 37.6f, 26.4f);
        lineTo(path2, 37.6f, 27.9f);
        cubicTo(path2, 38.1f, 27.8f, 38.7f, 27.7f, 39.3f, 27.7f);
        lineTo(path2, 39.3f, 23.2f);
        cubicTo(path2, 39.3f, 22f, 39.3f, 21.1f, 39.4f, 20.6f);
        cubicTo(path2, 38.7f, 20.7f, 38.1f, 20.7f, 36.9f, 20.7f);
        lineTo(path2, 35.7f, 20.7f);
        cubicTo(path2, 36.6f, 19.3f, 37.2f, 18f, 38.2f, 15.9f);
        lineTo(path2, 36.4f, 15.3f);
        cubicTo(path2, 35.9f, 17f, 35f, 18.9f, 33.9f, 20.7f);
        lineTo(path2, 27.5f, 20.7f);
        cubicTo(path2, 26.3f, 20.7f, 25.6f, 20.7f, 25f, 20.6f);
        cubicTo(path2, 25.1f, 21.2f, 25.1f, 21.7f, 25.1f, 23.1f);
        lineTo(path2, 25.1f, 28.7f);
        cubicTo(path2, 24.9f, 30f, 24.9f, 30.5f, 24.8f, 31.1f);
        path2.close();
        // Three rectangles are added as extra contours of the same outline, spanning x 32.7–37.6
        // and 26.5–31 at y 22.1–25, and x 26.5–31 at y 26.4–29.5; under WINDING, whether they
        // appear as holes depends on their direction relative to the outer contour.
        moveTo(path2, 32.7f, 22.1f);
        lineTo(path2, 37.6f, 22.1f);
        lineTo(path2, 37.6f, 25f);
        lineTo(path2, 32.7f, 25f);
        lineTo(path2, 32.7f, 22.1f);
        path2.close();
        moveTo(path2, 26.5f, 22.1f);
        lineTo(path2, 31f, 22.1f);
        lineTo(path2, 31f, 25f);
        lineTo(path2, 26.5f, 25f);
        lineTo(path2, 26.5f, 22.1f);
        path2.close();
        moveTo(path2, 26.5f, 26.4f);
        lineTo(path2, 31f, 26.4f);
        lineTo(path2, 31f, 29.5f);
        lineTo(path2, 26.5f, 29.5f);
        lineTo(path2, 26.5f, 26.4f);
        path2.close();
        path2.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path2, paint1);

        paint1.setColor(colors[2]);
        Path path3 = obtainPath(looper);
        // A short horizontal bar, x 23.8 to 29.6 and y 33.4 to 35.3, under the shape above.
        moveTo(path3, 29.6f, 33.6f);
        lineTo(path3, 27f, 33.6f);
        cubicTo(path3, 25.5f, 33.6f, 24.5f, 33.5f, 23.8f, 33.4f);
        lineTo(path3, 23.8f, 35.3f);
        cubicTo(path3, 24.6f, 35.2f, 25.7f, 35.1f, 27.1f, 35.1f);
        lineTo(path3, 28.9f, 35.1f);
        cubicTo(path3, 29.1f, 34.6f, 29.3f, 34.1f, 29.6f, 33.6f);
        path3.close();
        path3.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path3, paint1);

        paint1.setColor(colors[3]);
        Path path4 = obtainPath(looper);
        // One closed outline on the left side, spanning about x 15.5–23.2 and y 15.5–40.
        moveTo(path4, 23.2f, 16.6f);
        cubicTo(path4, 22.6f, 16.7f, 22.3f, 16.7f, 21.1f, 16.7f);
        lineTo(path4, 18.1f, 16.7f);
        cubicTo(path4, 17f, 16.7f, 16.2f, 16.6f, 15.5f, 16.5f);
        lineTo(path4, 15.5f, 18.4f);
        cubicTo(path4, 16.2f, 18.3f, 17f, 18.2f, 18.1f, 18.2f);
        lineTo(path4, 21.5f, 18.2f);
        lineTo(path4, 21.5f, 22.8f);
        lineTo(path4, 18.7f, 22.8f);
        cubicTo(path4, 17.5f, 22.8f, 17.2f, 22.8f, 16.4f, 22.7f);
        cubicTo(path4, 16.4f, 23f, 16.4f, 23.1f, 16.4f, 23.2f);
        cubicTo(path4, 16.4f, 24.9f, 16.1f, 28f, 15.6f, 30.5f);
        cubicTo(path4, 16.2f, 30.4f, 16.6f, 30.4f, 17.7f, 30.4f);
        lineTo(path4, 21.2f, 30.4f);
        cubicTo(path4, 21f, 33.1f, 20.8f, 35f, 20.5f, 36.4f);
        cubicTo(path4, 20.2f, 38f, 19.9f, 38.3f, 18.9f, 38.3f);
        cubicTo(path4, 18f, 38.3f, 16.8f, 38.2f, 15.6f, 38f);
        cubicTo(path4, 15.8f, 38.7f, 15.9f, 39.1f, 15.9f, 39.9f);
        cubicTo(path4, 17.1f, 40f, 17.8f, 40f, 18.7f, 40f);
        cubicTo(path4, 20.8f, 40f, 21.4f, 39.6f, 22f, 37.6f);
        cubicTo(path4, 22.4f, 36.2f, 22.7f, 33.8f, 22.9f, 31.2f);
        cubicTo(path4, 23f, 29.7f, 23f, 29.7f, 23.1f, 28.8f);
        cubicTo(path4, 22.4f, 28.9f, 21.9f, 28.9f, 20.7f, 28.9f);
        lineTo(path4, 17.6f, 28.9f);
        cubicTo(path4, 17.9f, 27.2f, 18f, 25.9f, 18.1f, 24.3f);
        lineTo(path4, 21.3f, 24.3f);
        cubicTo(path4, 22.3f, 24.3f, 22.6f, 24.3f, 23.2f, 24.4f);
        cubicTo(path4, 23.1f, 23.9f, 23.1f, 23.5f, 23.1f, 22.3f);
        lineTo(path4, 23.1f, 18.6f);
        cubicTo(path4, 23.1f, 17.8f, 23.2f, 17.2f, 23.2f, 16.6f);
        path4.close();
        path4.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path4, paint1);

        paint1.setColor(colors[4]);
        Path path5 = obtainPath(looper);
        // A band between radius 19 and 21 around (28, 28) that is left open at the lower right.
        // The cut ends, (48.7, 31.1) and (30.7, 46.8), both lie about 12 from (40, 39.3), which is
        // the outer radius of the small ring below, so the gap follows the edge of that ring.
        moveTo(path5, 30.7f, 46.8f);
        cubicTo(path5, 29.8f, 46.9f, 28.9f, 47f, 28f, 47f);
        cubicTo(path5, 17.5f, 47f, 9f, 38.5f, 9f, 28f);
        cubicTo(path5, 9f, 17.5f, 17.5f, 9f, 28f, 9f);
        cubicTo(path5, 38.5f, 9f, 47f, 17.5f, 47f, 28f);
        cubicTo(path5, 47f, 28.5f, 47f, 29f, 46.9f, 29.5f);
        cubicTo(path5, 47.6f, 30f, 48.2f, 30.5f, 48.7f, 31.1f);
        cubicTo(path5, 48.8f, 30.1f, 48.9f, 29.1f, 48.9f, 28f);
        cubicTo(path5, 48.9f, 16.4f, 39.5f, 7f, 27.9f, 7f);
        cubicTo(path5, 16.4f, 7f, 7f, 16.4f, 7f, 28f);
        cubicTo(path5, 7f, 39.6f, 16.4f, 49f, 28f, 49f);
        cubicTo(path5, 29.5f, 49f, 31f, 48.8f, 32.4f, 48.5f);
        cubicTo(path5, 31.8f, 48f, 31.2f, 47.4f, 30.7f, 46.8f);
        path5.close();
        path5.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path5, paint1);

        paint1.setColor(colors[5]);
        Path path6 = obtainPath(looper);
        // Two circles around (40, 39.3): radius 10 drawn clockwise on screen and radius 12 drawn
        // counterclockwise. Under WINDING the inside of the small circle nets 0 and the band
        // between them nets ±1, which gives a ring 2 thick with an empty middle. Reversing one
        // contour would fill the middle.
        moveTo(path6, 40f, 29.3f);
        cubicTo(path6, 45.5f, 29.3f, 50f, 33.8f, 50f, 39.3f);
        cubicTo(path6, 50f, 44.8f, 45.5f, 49.3f, 40f, 49.3f);
        cubicTo(path6, 34.5f, 49.3f, 30f, 44.8f, 30f, 39.3f);
        cubicTo(path6, 30f, 33.8f, 34.5f, 29.3f, 40f, 29.3f);
        // The first circle is not closed before this moveTo, but it ends at its own starting
        // point, so the fill has no gap.
        moveTo(path6, 40f, 27.3f);
        cubicTo(path6, 33.4f, 27.3f, 28f, 32.7f, 28f, 39.3f);
        cubicTo(path6, 28f, 45.9f, 33.4f, 51.3f, 40f, 51.3f);
        cubicTo(path6, 46.6f, 51.3f, 52f, 45.9f, 52f, 39.3f);
        cubicTo(path6, 52f, 32.6f, 46.6f, 27.3f, 40f, 27.3f);
        lineTo(path6, 40f, 27.3f);
        path6.close();
        path6.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path6, paint1);

        //  diagonal stroke across the small ring
        Paint paint2 = obtainPaintCopy(looper, strokePaint);
        // Uses its own copy of the stroke paint, so its stroke width does not affect paint1's
        // fills.
        paint2.setColor(colors[6]);
        applyStrokeWidth(paint2, 2f);
        Path path7 = obtainPath(looper);
        // The midpoint (40, 39.5) is near the small ring's center, and each end lies about 11 from
        // it, for example √(9.9² + 4.7²) ≈ 10.96, so the line ends inside the ring's 10–12 band.
        moveTo(path7, 49.9f, 34.6f);
        lineTo(path7, 30.1f, 44.4f);
        canvas.drawPath(path7, paint2);

        // Runs after the last drawPath, so nothing obtained above is used after it.
        resetPools(looper);
    }

}
