/*
 * Strokes a circle and several open lines and arcs in a 64 by 64 space onto the Canvas passed to
 * onChange, using 3-unit strokes. Two matrices are concatenated in nested saves. Their
 * translations, (-328, -477) then (328, 477), cancel when translate applies a plain shift, so the
 * coordinates are drawn as written. The stroke paints are copies of a base stroke paint, and
 * resetPools runs after both restores.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class HeadphonesIcon extends SvgNode {

    public HeadphonesIcon() {
        alpha = 0;
        width = 64;
        height = 64;
        minSdkVersion = 0;
        colors = new int[]{0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        /* Matrix of group 中间层*/
        Matrix matrix = obtainMatrix(looper);
        translate(matrix, -328, -477);

        Matrix matrix1 = obtainMatrix(looper);
        translate(matrix1, 328, 477);

        /* style of path 样式信息 */
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.STROKE);

        Paint paint1 = obtainPaintCopy(looper, paint);
        // paint1 is a width-1 template. Every paint that draws is copied from it and then set to
        // width 3.
        applyStrokeWidth(paint1, 1);

        /* Group transforms 空间位置变换 */
        canvas.save();
        canvas.concat(matrix);
        canvas.save();
        canvas.concat(matrix1);
        Paint paint2 = obtainPaintCopy(looper, paint1);
        paint2.setColor(colors[0]);
        // Width 3 puts 1.5 units on each side of the line. The circle, of radius about 19 around
        // (32, 34.6), therefore reaches from x 11.5 to 52.5.
        applyStrokeWidth(paint2, 3);

        Path path = obtainPath(looper);
        moveTo(path, 51, 34.6f);
        cubicTo(path, 51, 45.1f, 42.5f, 53.6f, 32, 53.6f);
        cubicTo(path, 21.5f, 53.6f, 13, 45.1f, 13, 34.6f);
        cubicTo(path, 13, 24.2f, 21.5f, 15.7f, 32, 15.7f);
        cubicTo(path, 42.5f, 15.7f, 51, 24.2f, 51, 34.6f);
        path.close();

        canvas.drawPath(path, paint2);

        Paint paint3 = obtainPaintCopy(looper, paint1);
        paint3.setColor(colors[1]);
        applyStrokeWidth(paint3, 3);
        // Round caps apply to the open paths that follow. paint2's closed circle has no ends to
        // cap.
        paint3.setStrokeCap(Paint.Cap.ROUND);

        Path path1 = obtainPath(looper);
        moveTo(path1, 38.9f, 34.2f);
        lineTo(path1, 32.4f, 34.2f);
        lineTo(path1, 32.4f, 25.8f);
        // The fill type has no effect on a paint that only strokes.
        path1.setFillType(Path.FillType.WINDING);

        canvas.drawPath(path1, paint3);

        // Only the color differs from what paint3 already holds; width and cap repeat the same
        // values.
        paint3.setColor(colors[2]);
        applyStrokeWidth(paint3, 3);
        paint3.setStrokeCap(Paint.Cap.ROUND);

        Path path2 = obtainPath(looper);
        // path2 and path3 are short diagonal strokes roughly mirrored across x 32: (18.6, 48.7) to
        // (12.5, 54.7), and (45.4, 48.7) to (51.4, 54.7).
        moveTo(path2, 18.6f, 48.7f);
        lineTo(path2, 12.5f, 54.7f);

        canvas.drawPath(path2, paint3);

        paint3.setColor(colors[3]);
        applyStrokeWidth(paint3, 3);
        paint3.setStrokeCap(Paint.Cap.ROUND);

        Path path3 = obtainPath(looper);
        moveTo(path3, 45.4f, 48.7f);
        lineTo(path3, 51.4f, 54.7f);

        canvas.drawPath(path3, paint3);

        paint3.setColor(colors[4]);
        applyStrokeWidth(paint3, 3);
        paint3.setStrokeCap(Paint.Cap.ROUND);

        Path path4 = obtainPath(looper);
        // path4 and path5 are roughly mirrored arcs near the top corners. They are left open, so
        // the stroke draws round caps at both ends instead of a closing segment.
        moveTo(path4, 12.1f, 21);
        cubicTo(path4, 9.7f, 17.9f, 10.4f, 13.5f, 13.5f, 11.1f);
        lineTo(path4, 14.2f, 10.6f);
        cubicTo(path4, 17.3f, 8.3f, 21.8f, 8.9f, 24.1f, 12);

        canvas.drawPath(path4, paint3);

        paint3.setColor(colors[5]);
        applyStrokeWidth(paint3, 3);
        paint3.setStrokeCap(Paint.Cap.ROUND);

        Path path5 = obtainPath(looper);
        moveTo(path5, 51.6f, 21);
        cubicTo(path5, 53.9f, 17.9f, 53.3f, 13.5f, 50.2f, 11.1f);
        lineTo(path5, 49.5f, 10.6f);
        cubicTo(path5, 46.3f, 8.3f, 41.9f, 8.9f, 39.6f, 12);

        canvas.drawPath(path5, paint3);

        // The two restores match the two saves, undoing matrix1 and then matrix before resetPools.
        canvas.restore();
        canvas.restore();

    resetPools(looper);
    }

}
