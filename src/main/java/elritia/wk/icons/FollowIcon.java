/*
 * Draws a filled rounded bar, a stroked outline with a notched bottom, and a two-character text
 * label, using colors entries 0, 1 and 2. Two base Paints are obtained, one for fill and one for
 * stroke, and each draw uses a copy of the matching one. Only the text is drawn under the
 * translation matrix: save and concat come after the two paths, and restore runs before
 * resetPools.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class FollowIcon extends SvgNode {


    public FollowIcon() {
        alpha = 0;
        width = 80;
        height = 88;
        minSdkVersion = 0;
        colors = new int[]{
                0xFFFFFFFF,
                0xFFFFFFFF,
                0xFFFFFFFF,
        };
    }

    @Override
    public final void onChange(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];


        // matrix is pre-concatenated with newMatrix, whose row-major 3x3 values carry a
        // translation of 37.3 and 50.9 in the third column; text drawn at (0, 0) therefore lands
        // at (37.3, 50.9).
        Matrix matrix = obtainMatrix(looper);
        Matrix newMatrix = obtainMatrix(looper);
        setMatrixValues(newMatrix, new float[]{
                1, 0, 37.3f,
                0, 1, 50.9f,
                0, 0, 1,
        });
        matrix.preConcat(newMatrix);

        Paint paint = obtainPaint(looper);
        paint.setFlags((Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG
                | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG));
        paint.setStyle(Paint.Style.FILL);
        Paint shapePaint = obtainPaint(looper);
        shapePaint.setFlags((Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG
                | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG));
        shapePaint.setStyle(Paint.Style.STROKE);

        // The bar uses the fill paint, so it is painted solid rather than outlined; it spans x 32
        // to 48 and y 29 to 31, with its ends rounded by 1 unit.
        Paint pen = obtainPaintCopy(looper, paint);
        pen.setColor(colors[0]);

        Path path = obtainPath(looper);
        moveTo(path, 47, 31);
        lineTo(path, 33, 31);
        cubicTo(path, 32.4f, 31, 32, 30.6f, 32, 30);
        lineTo(path, 32, 30);
        cubicTo(path, 32, 29.4f, 32.4f, 29, 33, 29);
        lineTo(path, 47, 29);
        cubicTo(path, 47.6f, 29, 48, 29.4f, 48, 30);
        lineTo(path, 48, 30);
        cubicTo(path, 48, 30.6f, 47.6f, 31, 47, 31);
        path.close();
        path.setFillType(Path.FillType.WINDING);

        canvas.drawPath(path, pen);

        pen = obtainPaintCopy(looper, shapePaint);
        pen.setColor(colors[1]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);

        // The outline is left open on the right side between y 35.5 and 57; its lower edges slope
        // up from about y 64.2 at the corners to about 57.7 at the centre.
        path = obtainPath(looper);
        moveTo(path, 56.5f, 57);
        lineTo(path, 56.5f, 63.8f);
        cubicTo(path, 56.5f, 64.1f, 56.2f, 64.3f, 55.9f, 64.2f);
        lineTo(path, 40.7f, 57.8f);
        cubicTo(path, 40.3f, 57.6f, 39.8f, 57.6f, 39.3f, 57.8f);
        lineTo(path, 24.1f, 64.2f);
        cubicTo(path, 23.8f, 64.3f, 23.5f, 64.1f, 23.5f, 63.8f);
        lineTo(path, 23.5f, 27.1f);
        cubicTo(path, 23.5f, 25.7f, 24.7f, 24.5f, 26.1f, 24.5f);
        lineTo(path, 53.9f, 24.5f);
        cubicTo(path, 55.3f, 24.5f, 56.5f, 25.7f, 56.5f, 27.1f);
        lineTo(path, 56.5f, 35.5f);

        canvas.drawPath(path, pen);

        canvas.save();
        canvas.concat(matrix);

        Paint font = obtainPaintCopy(looper, paint);
        font.setColor(colors[2]);
        applyTextSize(font, 14);
        drawText(canvas, "关注", 0, 0, font);


        canvas.restore();
        resetPools(looper);
    }
}
