/*
 * Draws a 64 by 64 icon: a stroked ring, a small filled dot, a filled circle with its own outline,
 * another small dot and two filled curved shapes. A FILL base Paint and a STROKE base Paint are
 * set up first, and every coloured Paint is derived from one of them. Later shapes paint over
 * earlier ones, so the order of the draw calls decides what stays visible where shapes meet. All
 * Paint and Path objects are obtained with the Looper argument, which is passed to resetPools as
 * the last call.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class BadgeIcon3 extends SvgNode {
    public BadgeIcon3() {
        alpha = 0;
        width = 64;
        height = 64;
        minSdkVersion = 0;
        // Eight ARGB colours, indexed 0 to 7 in drawing order. Each drawn element reads its own
        // slot, so slots that hold equal values can still be changed one at a time.
        colors = new int[]{-7696484,-7696484,-7696484,-1,-7696484,-623831,-623831,-623831};
    }

    @Override
    public final void onChange(final Object ... objects) {
        final Canvas canvas = (Canvas) objects[0];
        final Looper paintInfo = (Looper) objects[1];
        final Paint paint = obtainPaint(paintInfo);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        final Paint paint2 = obtainPaint(paintInfo);
        paint2.setFlags(389);
        paint2.setStyle(Paint.Style.STROKE);
        // paint3 is a 1-unit stroke template; each stroked Paint below starts from it, then widens
        // to 4 units with round caps.
        final Paint paint3 = obtainPaintCopy(paintInfo, paint2);
        applyStrokeWidth(paint3, 1.0f);
        final Paint paint4 = obtainPaintCopy(paintInfo, paint3);
        paint4.setColor(colors[0]);
        applyStrokeWidth(paint4, 4.0f);
        paint4.setStrokeCap(Paint.Cap.ROUND);
        final Path path = obtainPath(paintInfo);
        // A closed curve through the corners (12.9, 12.8) and (52.6, 52.5), about 28 units from
        // its centre near (32.75, 32.65). The 4-unit stroke covers roughly 26 to 30 units from
        // that centre.
        moveTo(path, 12.9f, 52.5f);
        cubicTo(path, 1.9f, 41.6f, 1.9f, 23.8f, 12.9f, 12.8f);
        cubicTo(path, 23.9f, 1.8f, 41.6f, 1.8f, 52.6f, 12.8f);
        cubicTo(path, 63.6f, 23.8f, 63.6f, 41.6f, 52.6f, 52.5f);
        cubicTo(path, 41.6f, 63.5f, 23.9f, 63.5f, 12.9f, 52.5f);
        path.close();
        canvas.drawPath(path, paint4);
        final Paint paint5 = obtainPaintCopy(paintInfo, paint);
        paint5.setColor(colors[1]);
        final Path path2 = obtainPath(paintInfo);
        // A dot of radius 2.6 centred at (15.6, 2.6). Filling treats the contour as closed even
        // though close is never called, and the contour already ends where it began.
        moveTo(path2, 18.2f, 2.6f);
        cubicTo(path2, 18.2f, 4.0f, 17.0f, 5.2f, 15.6f, 5.2f);
        cubicTo(path2, 14.2f, 5.2f, 13.0f, 4.0f, 13.0f, 2.6f);
        cubicTo(path2, 13.0f, 1.2f, 14.2f, 0.0f, 15.6f, 0.0f);
        cubicTo(path2, 17.0f, 0.0f, 18.2f, 1.2f, 18.2f, 2.6f);
        path2.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path2, paint5);
        // Strokes the same curve with the same width and cap as the first ring, but in colors[2].
        // It paints over the first ring, and over the dot drawn between them wherever the two
        // meet.
        final Paint ringPaint = obtainPaintCopy(paintInfo, paint3);
        ringPaint.setColor(colors[2]);
        applyStrokeWidth(ringPaint, 4.0f);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        final Path ringPath = obtainPath(paintInfo);
        moveTo(ringPath, 12.9f, 52.5f);
        cubicTo(ringPath, 1.9f, 41.6f, 1.9f, 23.8f, 12.9f, 12.8f);
        cubicTo(ringPath, 23.9f, 1.8f, 41.6f, 1.8f, 52.6f, 12.8f);
        cubicTo(ringPath, 63.6f, 23.8f, 63.6f, 41.6f, 52.6f, 52.5f);
        cubicTo(ringPath, 41.6f, 63.5f, 23.9f, 63.5f, 12.9f, 52.5f);
        ringPath.close();
        canvas.drawPath(ringPath, ringPaint);
        final Paint paint6 = obtainPaintCopy(paintInfo, paint);
        paint6.setColor(colors[3]);
        final Path path3 = obtainPath(paintInfo);
        // A filled circle of radius about 7.5 centred near (10.4, 16.9). It is filled before path4
        // strokes the identical outline, so the 4-unit outline sits on top of the fill's edge.
        moveTo(path3, 17.9f, 16.9f);
        cubicTo(path3, 17.9f, 21.0f, 14.6f, 24.3f, 10.4f, 24.3f);
        cubicTo(path3, 6.3f, 24.3f, 3.0f, 21.0f, 3.0f, 16.9f);
        cubicTo(path3, 3.0f, 12.7f, 6.3f, 9.4f, 10.4f, 9.4f);
        cubicTo(path3, 14.6f, 9.4f, 17.9f, 12.7f, 17.9f, 16.9f);
        path3.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path3, paint6);
        final Paint paint7 = obtainPaintCopy(paintInfo, paint3);
        paint7.setColor(colors[4]);
        applyStrokeWidth(paint7, 4.0f);
        paint7.setStrokeCap(Paint.Cap.ROUND);
        final Path path4 = obtainPath(paintInfo);
        moveTo(path4, 17.9f, 16.9f);
        cubicTo(path4, 17.9f, 21.0f, 14.6f, 24.3f, 10.4f, 24.3f);
        cubicTo(path4, 6.3f, 24.3f, 3.0f, 21.0f, 3.0f, 16.9f);
        cubicTo(path4, 3.0f, 12.7f, 6.3f, 9.4f, 10.4f, 9.4f);
        cubicTo(path4, 14.6f, 9.4f, 17.9f, 12.7f, 17.9f, 16.9f);
        path4.close();
        canvas.drawPath(path4, paint7);
        final Paint paint8 = obtainPaintCopy(paintInfo, paint);
        paint8.setColor(colors[5]);
        final Path path5 = obtainPath(paintInfo);
        // A dot of radius about 3.6 centred near (46.7, 27.85).
        moveTo(path5, 43.1f, 31.4f);
        cubicTo(path5, 45.1f, 33.4f, 48.3f, 33.4f, 50.3f, 31.4f);
        cubicTo(path5, 52.2f, 29.5f, 52.2f, 26.2f, 50.3f, 24.3f);
        cubicTo(path5, 48.3f, 22.3f, 45.1f, 22.3f, 43.1f, 24.3f);
        cubicTo(path5, 41.1f, 26.2f, 41.1f, 29.5f, 43.1f, 31.4f);
        path5.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path5, paint8);
        // paint8 is recoloured instead of being derived again. Each drawPath uses the colour set
        // just before it, so every setColor must come before its draw.
        paint8.setColor(colors[6]);
        final Path path6 = obtainPath(paintInfo);
        moveTo(path6, 6.0f, 46.6f);
        cubicTo(path6, 6.7f, 48.0f, 7.6f, 49.4f, 8.6f, 50.8f);
        cubicTo(path6, 7.6f, 53.1f, 7.4f, 54.7f, 7.9f, 55.2f);
        cubicTo(path6, 9.4f, 56.6f, 21.0f, 51.9f, 36.7f, 36.2f);
        cubicTo(path6, 38.0f, 34.9f, 39.3f, 33.6f, 40.4f, 32.3f);
        cubicTo(path6, 40.7f, 32.7f, 40.9f, 33.0f, 41.2f, 33.3f);
        cubicTo(path6, 41.9f, 34.0f, 42.8f, 34.6f, 43.7f, 35.0f);
        cubicTo(path6, 42.4f, 36.4f, 41.0f, 37.8f, 39.7f, 39.1f);
        cubicTo(path6, 26.7f, 52.0f, 10.4f, 63.5f, 5.0f, 58.1f);
        cubicTo(path6, 2.7f, 55.8f, 3.4f, 51.6f, 6.0f, 46.6f);
        path6.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path6, paint8);
        paint8.setColor(colors[7]);
        final Path path7 = obtainPath(paintInfo);
        // The third shape using paint8, now in colors[7]. It is drawn last, so it lies above
        // everything earlier wherever they overlap.
        moveTo(path7, 58.7f, 4.4f);
        cubicTo(path7, 57.6f, 3.4f, 56.1f, 3.0f, 54.3f, 3.1f);
        cubicTo(path7, 53.1f, 3.2f, 52.2f, 4.4f, 52.5f, 5.6f);
        cubicTo(path7, 52.7f, 6.6f, 53.6f, 7.2f, 54.6f, 7.1f);
        cubicTo(path7, 55.2f, 7.1f, 55.5f, 7.2f, 55.7f, 7.4f);
        cubicTo(path7, 56.7f, 8.3f, 55.1f, 13.3f, 49.8f, 20.8f);
        cubicTo(path7, 50.7f, 21.2f, 51.4f, 21.7f, 52.1f, 22.4f);
        cubicTo(path7, 52.5f, 22.7f, 52.8f, 23.1f, 53.0f, 23.5f);
        cubicTo(path7, 58.9f, 15.2f, 62.0f, 7.7f, 58.7f, 4.4f);
        path7.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path7, paint8);
        resetPools(paintInfo);
    }
}
