/*
 * Fills one 28 by 28 glyph in a single palette color: a rounded outline with a pointed shape cut
 * out of its middle, and two side pieces beside it. draw builds five translation matrices and
 * stacks them on the canvas under five saves. It fills a four-contour path with the EVEN_ODD rule,
 * then restores five times and passes the looper to recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class EntryGuildIcon extends SvgElement {

    public EntryGuildIcon() {
        flags = 0;
        // The path spans about x 1.6..26.9 and y 3.4..24.3, so it fits the 28 by 28 box.
        width = 28;
        height = 28;
        minSdk = 0;
        colors = new int[] {
            0xffffffff,
        };
    }

    @Override
    public void draw(Object... args) {
        // args: canvas, looper
        final Canvas canvas = (Canvas) args[0];
        // draw reads exactly two arguments, the Canvas at index 0 and the Looper at index 1;
        // missing or mis-typed arguments throw before anything is drawn.
        final Looper looper = (Looper) args[1];
        // Obtain
        final Matrix matrix = obtainMatrix(looper);
        // The offsets sum to zero: x -444+32+400+12+0 = 0 and y -360+164+188+7+1 = 0. Changing any
        // one moves the glyph off its own coordinates.
        preTranslate(matrix, -444.0f, -360.0f);
        final Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 32.0f, 164.0f);
        final Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 400.0f, 188.0f);
        final Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 12.0f, 7.0f);
        final Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 0.0f, 1.0f);
        final Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        // Draw
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        final Paint paint1 = copyPaint(looper, paint);
        // colors[0] is the only palette entry, and this copy is the paint used for the single
        // fill.
        setPaintColor(paint1, colors[0]);
        final Path path = obtainPath(looper);
        // The outer outline spans x 5.7..22.8, with a flat top and a curved lower edge.
        moveTo(path, 18.5f, 3.9f);
        lineTo(path, 21.2f, 4.4f);
        cubicTo(path, 22.1f, 4.6f, 22.8f, 5.4f, 22.8f, 6.4f);
        lineTo(path, 22.8f, 17.2f);
        lineTo(path, 22.7f, 17.3f);
        cubicTo(path, 22.3f, 19.7f, 20.8f, 21.8f, 18.5f, 22.8f);
        lineTo(path, 17.8f, 23.2f);
        cubicTo(path, 15.6f, 24.3f, 13.0f, 24.3f, 10.8f, 23.2f);
        lineTo(path, 10.0f, 22.8f);
        cubicTo(path, 7.4f, 21.6f, 5.7f, 18.9f, 5.7f, 16.0f);
        lineTo(path, 5.7f, 6.4f);
        cubicTo(path, 5.7f, 5.4f, 6.4f, 4.6f, 7.3f, 4.4f);
        lineTo(path, 10.0f, 3.9f);
        cubicTo(path, 12.8f, 3.4f, 15.7f, 3.4f, 18.5f, 3.9f);
        closePath(path);
        // A pointed inner contour spanning about x 9.5..19 and y 8.4..17.6, entirely inside the
        // outer outline; EVEN_ODD makes it a hole.
        moveTo(path, 14.7f, 8.7f);
        cubicTo(path, 14.2f, 8.4f, 13.6f, 8.6f, 13.4f, 9.1f);
        lineTo(path, 13.4f, 9.1f);
        lineTo(path, 12.9f, 10.0f);
        cubicTo(path, 12.7f, 10.6f, 12.1f, 11.0f, 11.4f, 11.1f);
        lineTo(path, 11.4f, 11.1f);
        lineTo(path, 10.5f, 11.2f);
        cubicTo(path, 10.3f, 11.3f, 10.1f, 11.4f, 9.9f, 11.5f);
        cubicTo(path, 9.5f, 11.9f, 9.5f, 12.6f, 9.9f, 12.9f);
        lineTo(path, 9.9f, 12.9f);
        lineTo(path, 10.6f, 13.6f);
        cubicTo(path, 11.1f, 14.1f, 11.3f, 14.7f, 11.2f, 15.4f);
        lineTo(path, 11.2f, 15.4f);
        lineTo(path, 11.0f, 16.3f);
        cubicTo(path, 11.0f, 16.6f, 11.0f, 16.8f, 11.1f, 17.0f);
        cubicTo(path, 11.4f, 17.5f, 12.0f, 17.6f, 12.5f, 17.4f);
        lineTo(path, 12.5f, 17.4f);
        lineTo(path, 13.3f, 16.9f);
        cubicTo(path, 13.9f, 16.6f, 14.6f, 16.6f, 15.2f, 16.9f);
        lineTo(path, 15.2f, 16.9f);
        lineTo(path, 16.1f, 17.4f);
        cubicTo(path, 16.2f, 17.5f, 16.5f, 17.5f, 16.7f, 17.5f);
        cubicTo(path, 17.2f, 17.4f, 17.6f, 16.9f, 17.5f, 16.3f);
        lineTo(path, 17.5f, 16.3f);
        lineTo(path, 17.3f, 15.4f);
        cubicTo(path, 17.2f, 14.7f, 17.4f, 14.1f, 17.9f, 13.6f);
        lineTo(path, 17.9f, 13.6f);
        lineTo(path, 18.6f, 12.9f);
        cubicTo(path, 18.8f, 12.8f, 18.9f, 12.6f, 18.9f, 12.4f);
        cubicTo(path, 19.0f, 11.8f, 18.6f, 11.3f, 18.1f, 11.2f);
        lineTo(path, 18.1f, 11.2f);
        lineTo(path, 17.1f, 11.1f);
        cubicTo(path, 16.4f, 11.0f, 15.9f, 10.6f, 15.6f, 10.0f);
        lineTo(path, 15.6f, 10.0f);
        lineTo(path, 15.2f, 9.1f);
        cubicTo(path, 15.1f, 8.9f, 14.9f, 8.8f, 14.7f, 8.7f);
        closePath(path);
        // A left side piece at x 1.6..4.2 that does not overlap the outline, so it is filled, not
        // cut out.
        moveTo(path, 4.1f, 7.4f);
        lineTo(path, 4.1f, 14.6f);
        cubicTo(path, 4.1f, 15.3f, 4.1f, 15.9f, 4.2f, 16.5f);
        cubicTo(path, 3.4f, 16.0f, 2.8f, 15.1f, 2.5f, 14.0f);
        lineTo(path, 2.5f, 14.0f);
        lineTo(path, 1.7f, 9.8f);
        cubicTo(path, 1.6f, 9.7f, 1.6f, 9.5f, 1.6f, 9.4f);
        cubicTo(path, 1.6f, 8.3f, 2.5f, 7.4f, 3.6f, 7.4f);
        lineTo(path, 3.6f, 7.4f);
        lineTo(path, 4.1f, 7.4f);
        closePath(path);
        // The right side piece at x 24.4..26.9 mirrors the left one across x 14.25: 1.6 pairs with
        // 26.9 and 4.1 with 24.4.
        moveTo(path, 24.9f, 7.4f);
        cubicTo(path, 26.0f, 7.4f, 26.9f, 8.3f, 26.9f, 9.4f);
        cubicTo(path, 26.9f, 9.5f, 26.9f, 9.7f, 26.9f, 9.8f);
        lineTo(path, 26.0f, 14.0f);
        cubicTo(path, 25.8f, 15.1f, 25.2f, 15.9f, 24.4f, 16.5f);
        cubicTo(path, 24.4f, 15.9f, 24.4f, 15.3f, 24.4f, 14.6f);
        lineTo(path, 24.4f, 7.4f);
        lineTo(path, 24.9f, 7.4f);
        closePath(path);
        // With EVEN_ODD, a point is filled when it lies inside an odd number of contours. That
        // fills the outline and both side pieces and leaves the inner contour, which lies inside
        // two, empty whatever its direction.
        setFillType(path, Path.FillType.EVEN_ODD);
        drawPath(canvas, path, paint1);
        // These five restores must stay after drawPath so the glyph is drawn under the stacked
        // translations.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Called last, with the looper used for every obtain and copy call above.
        recycleForLooper(looper);
    }

}
