/*
 * Draws a coloured disc of diameter 100 with a single white closed shape over it, on the Canvas
 * given as the first onChange argument. The shape is drawn in a frame translated by 21.7,21.7
 * between canvas.save and canvas.restore, so only the shape is offset. Paths and paints come from
 * SvgNode helpers given the second argument, named pools, which resetPools takes last.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class GreenLeafIcon extends SvgNode {

    public GreenLeafIcon() {
        this.alpha = 0;
        this.width = 100;
        this.height = 100;
        this.minSdkVersion = 0;
        // colors[0] fills the disc and colors[1] fills the shape.
        this.colors = new int[]{0xFF00B4F5, 0xFFFFFFFF};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper pools = (Looper) args[1];
        Matrix matrix = obtainMatrix(pools);
        // The shape spans about 3.8 to 50.2 across and -0.1 to 54.5 down. After this translation
        // it covers roughly 25.5 to 71.9 by 21.6 to 76.2 of the 100 by 100 icon.
        translateMatrix(matrix, 21.7f, 21.7f);
        Paint paint = obtainPaint(pools);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        Paint paint3 = obtainPaintCopy(pools, paint);
        paint3.setColor(colors[0]);
        Path path = obtainPath(pools);
        moveTo(path, 50f, 0f);
        // Control points sit 27.6 from their end points, 0.552 of the radius 50, so the four
        // curves approximate a circle centred at 50,50.
        cubicTo(path, 77.6f, 0f, 100f, 22.4f, 100f, 50f);
        cubicTo(path, 100f, 77.6f, 77.6f, 100f, 50f, 100f);
        cubicTo(path, 22.4f, 100f, 0f, 77.6f, 0f, 50f);
        cubicTo(path, 0f, 22.4f, 22.4f, 0f, 50f, 0f);
        path.close();
        canvas.drawPath(path, paint3);
        canvas.save();
        canvas.concat(matrix);
        // paint3 switches to colors[1] only after the disc's draw call, so one paint serves both
        // fills.
        paint3.setColor(colors[1]);
        Path path2 = obtainPath(pools);
        moveTo(path2, 46.5f, 28.9f);
        lineTo(path2, 44.2f, 23);
        cubicTo(path2, 44.1f, 20.6f, 44.9f, 14.9f, 41.1f, 7.8f);
        cubicTo(path2, 37.2f, 0.7f, 29.6f, 0.1f, 28.1f, 0);
        cubicTo(path2, 26.7f, -0.1f, 17.8f, -0.1f, 13.5f, 7.6f);
        cubicTo(path2, 9.1f, 15.3f, 10.3f, 23, 10.3f, 23);
        lineTo(path2, 7.9f, 29);
        cubicTo(path2, 7.9f, 29, 6.7f, 31.7f, 5.7f, 35);
        cubicTo(path2, 4.8f, 38.3f, 3.8f, 43.5f, 4.8f, 44.6f);
        cubicTo(path2, 5.7f, 45.6f, 9.3f, 39.7f, 9.6f, 39.2f);
        cubicTo(path2, 9.6f, 39.2f, 9.9f, 42, 10.6f, 43.5f);
        // These short curves, each moving about 0.1 units, trace the outline in small steps
        // between 43.5 and 44.6 down.
        cubicTo(path2, 10.6f, 43.5f, 10.6f, 43.6f, 10.6f, 43.7f);
        cubicTo(path2, 10.7f, 43.8f, 10.7f, 43.8f, 10.7f, 43.8f);
        cubicTo(path2, 10.8f, 43.9f, 10.8f, 44, 10.8f, 44);
        cubicTo(path2, 10.9f, 44.1f, 10.9f, 44.2f, 10.9f, 44.3f);
        cubicTo(path2, 11, 44.4f, 11, 44.4f, 11, 44.5f);
        cubicTo(path2, 11.1f, 44.5f, 11.1f, 44.6f, 11.1f, 44.6f);
        cubicTo(path2, 11.8f, 46.1f, 13.1f, 48.2f, 15, 49.9f);
        cubicTo(path2, 13.9f, 50.3f, 11.5f, 51.1f, 10.6f, 52.1f);
        cubicTo(path2, 10.4f, 52.2f, 10.3f, 52.4f, 10.3f, 52.5f);
        cubicTo(path2, 9.7f, 54, 10.7f, 54.1f, 12.4f, 54.2f);
        cubicTo(path2, 14.1f, 54.3f, 22.3f, 54.5f, 26.2f, 54);
        cubicTo(path2, 26.6f, 54, 26.8f, 54, 27.1f, 54);
        cubicTo(path2, 27.2f, 54, 27.3f, 54, 27.4f, 54);
        cubicTo(path2, 27.4f, 54, 27.5f, 54, 27.5f, 54);
        cubicTo(path2, 27.7f, 54, 27.9f, 54, 28.1f, 54);
        cubicTo(path2, 32.1f, 54.5f, 40.3f, 54.3f, 42, 54.2f);
        cubicTo(path2, 43.7f, 54.1f, 44.6f, 54, 44.1f, 52.5f);
        cubicTo(path2, 43.7f, 51.4f, 40.7f, 50.4f, 39.4f, 49.9f);
        cubicTo(path2, 39.6f, 49.6f, 39.9f, 49.4f, 40.2f, 49.1f);
        cubicTo(path2, 40.3f, 49, 40.4f, 48.9f, 40.4f, 48.8f);
        cubicTo(path2, 44.8f, 44, 44.5f, 40.9f, 44.7f, 39.2f);
        cubicTo(path2, 44.7f, 39.2f, 48.4f, 44.5f, 49.2f, 44.7f);
        cubicTo(path2, 50, 44.9f, 50.2f, 44, 49.9f, 39.9f);
        cubicTo(path2, 49.6f, 35.8f, 47.4f, 31.2f, 46.5f, 28.9f);
        path2.close();
        // With a single contour, even-odd and winding fill differ only where the outline crosses
        // itself.
        path2.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path2, paint3);
        canvas.restore();
        resetPools(pools);
    }
}
