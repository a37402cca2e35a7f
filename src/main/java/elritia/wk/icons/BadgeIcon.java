/*
 * Draws a 66-unit circular badge with a check mark onto the Canvas passed as args[0], using
 * paints, paths and a matrix obtained through the Looper in args[1]. The circle is filled with
 * colors[0] in untranslated coordinates. The canvas is then translated by (12, 21) inside a
 * save/restore pair, and two rounded bars filled with colors[1] form the check mark. resetPools is
 * called last, after every draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class BadgeIcon extends SvgNode {

    public BadgeIcon() {
        alpha = 0;
        width = 66;
        height = 66;
        minSdkVersion = 0;
        // colors[0] fills the circle and colors[1] fills both check-mark bars.
        colors = new int[] { -429543, -1 };
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Matrix matrix = obtainMatrix(looper);
        translateMatrix(matrix, 12.000000f,21.000000f);
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Style.FILL);
        Paint paint1 = obtainPaintCopy(looper, paint);
        paint1.setColor(colors[0]);
        Path path = obtainPath(looper);
        // Circle of radius 33 centred on (33, 33), built from four cubic quarter arcs; each
        // control point sits 18.2 from its end point, and 18.2 / 33 ≈ 0.55 is the usual ratio for
        // approximating a quarter circle with one cubic.
        moveTo(path, 33.000000f, 0.000000f);
        cubicTo(path, 51.200000f, 0.000000f, 66.000000f, 14.800000f, 66.000000f, 33.000000f);
        cubicTo(path, 66.000000f, 51.200000f, 51.200000f, 66.000000f, 33.000000f, 66.000000f);
        cubicTo(path, 14.800000f, 66.000000f, 0.000000f, 51.200000f, 0.000000f, 33.000000f);
        cubicTo(path, 0.000000f, 14.800000f, 14.800000f, 0.000000f, 33.000000f, 0.000000f);
        path.close();
        canvas.drawPath(path, paint1);
        // The save comes after the circle is drawn and before the concat, so only the check mark
        // is translated and the restore removes the offset again.
        canvas.save();

        // paint1 gets its new colour before paint2 is obtained from it, so the copy should carry
        // colors[1] to both bars.
        paint1.setColor(colors[1]);
        canvas.concat(matrix);
        Paint paint2 = obtainPaintCopy(looper, paint1);
        Path path1 = obtainPath(looper);
        // Long bar from about (40, 1) down to (14, 25) and short bar from about (1, 10) to (17,
        // 25), both with rounded ends; they overlap near (15.5, 25.3). After the (12, 21) shift
        // the mark spans roughly x 12 to 53 and y 21 to 47, inside the 66-unit circle.
        moveTo(path1, 36.800000f, 0.700000f);
        cubicTo(path1, 37.800000f, -0.300000f, 39.400000f, -0.200000f, 40.300000f, 0.800000f);
        cubicTo(path1, 41.300000f, 1.800000f, 41.200000f, 3.400000f, 40.200000f, 4.300000f);
        lineTo(path1, 17.200000f, 25.300000f);
        cubicTo(path1, 16.200000f, 26.300000f, 14.600000f, 26.200000f, 13.700000f, 25.200000f);
        cubicTo(path1, 12.700000f, 24.200000f, 12.800000f, 22.600000f, 13.800000f, 21.700000f);
        lineTo(path1, 36.800000f, 0.700000f);
        path1.close();
        path1.setFillType(FillType.WINDING);
        canvas.drawPath(path1, paint2);
        Path path2 = obtainPath(looper);
        moveTo(path2, 0.700000f, 12.300000f);
        cubicTo(path2, -0.200000f, 11.300000f, -0.200000f, 9.700000f, 0.700000f, 8.700000f);
        cubicTo(path2, 1.700000f, 7.800000f, 3.300000f, 7.800000f, 4.300000f, 8.700000f);
        lineTo(path2, 17.300000f, 21.700000f);
        cubicTo(path2, 18.200000f, 22.700000f, 18.200000f, 24.300000f, 17.300000f, 25.300000f);
        cubicTo(path2, 16.300000f, 26.200000f, 14.700000f, 26.200000f, 13.700000f, 25.300000f);
        lineTo(path2, 0.700000f, 12.300000f);
        path2.close();
        path2.setFillType(FillType.WINDING);
        canvas.drawPath(path2, paint2);
        canvas.restore();
        resetPools(looper);
    }
}
