/*
 * Draws a coloured disc of diameter 100 with a white pair of speech bubbles and dot eyes over it,
 * on the Canvas given as the first onChange argument. The bubbles are drawn in a frame translated
 * by 20,26 between canvas.save and canvas.restore, so the translation does not carry over to later
 * drawing. resetPools, given the second argument named pools, is the last step.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class EyeIcon2 extends SvgNode {

    public EyeIcon2() {
        this.alpha = 0;
        this.width = 100;
        this.height = 100;
        this.minSdkVersion = 0;
        this.colors = new int[]{0xFF20C01C, 0xFFFFFFFF};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper pools = (Looper) args[1];
        // The bubble group spans about 0 to 59.7 across and 0 to 48.9 down. This translation moves
        // it to roughly 20 to 79.7 by 26 to 74.9, around the disc's centre at 50,50.
        Matrix matrix = obtainMatrix(pools);
        translateMatrix(matrix, 20f, 26f);
        Paint paint = obtainPaint(pools);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        Paint paint3 = obtainPaintCopy(pools, paint);
        paint3.setColor(colors[0]);
        Path path = obtainPath(pools);
        moveTo(path, 50f, 0f);
        // Each control point lies 27.6 from its end point, 0.552 of the radius 50, so the four
        // curves approximate a circle.
        cubicTo(path, 77.6f, 0f, 100f, 22.4f, 100f, 50f);
        cubicTo(path, 100f, 77.6f, 77.6f, 100f, 50f, 100f);
        cubicTo(path, 22.4f, 100f, 0f, 77.6f, 0f, 50f);
        cubicTo(path, 0f, 22.4f, 22.4f, 0f, 50f, 0f);
        path.close();
        canvas.drawPath(path, paint3);
        canvas.save();
        paint3.setColor(colors[1]);
        canvas.concat(matrix);
        // paint4 is derived from paint3 after its color is set to colors[1]; keep that order when
        // editing.
        Paint paint4 = obtainPaintCopy(pools, paint3);
        Path path2 = obtainPath(pools);
        // The first two contours are dots of radius 2.2 centred at 48,28.2 and 35.9,28.2. Both lie
        // inside the front bubble outlined next, so the even-odd fill set below leaves them as
        // holes.
        moveTo(path2, 45.8f, 28.2f);
        cubicTo(path2, 45.8f, 27, 46.8f, 26, 48, 26);
        cubicTo(path2, 49.2f, 26, 50.2f, 27, 50.2f, 28.2f);
        cubicTo(path2, 50.2f, 29.4f, 49.2f, 30.4f, 48, 30.4f);
        cubicTo(path2, 46.8f, 30.4f, 45.8f, 29.4f, 45.8f, 28.2f);
        moveTo(path2, 35.9f, 30.4f);
        cubicTo(path2, 34.7f, 30.4f, 33.7f, 29.4f, 33.7f, 28.2f);
        cubicTo(path2, 33.7f, 27, 34.7f, 26, 35.9f, 26);
        cubicTo(path2, 37.1f, 26, 38.1f, 27, 38.1f, 28.2f);
        cubicTo(path2, 38.1f, 29.4f, 37.1f, 30.4f, 35.9f, 30.4f);
        moveTo(path2, 59.7f, 32.6f);
        cubicTo(path2, 59.7f, 24.6f, 51.7f, 18, 41.9f, 18);
        cubicTo(path2, 32.2f, 18, 24.2f, 24.6f, 24.2f, 32.6f);
        cubicTo(path2, 24.2f, 40.7f, 32.2f, 47.3f, 41.9f, 47.3f);
        cubicTo(path2, 44.1f, 47.3f, 46.1f, 46.9f, 48, 46.4f);
        lineTo(path2, 53.5f, 48.9f);
        cubicTo(path2, 53.8f, 49.1f, 54.1f, 48.8f, 54.1f, 48.5f);
        lineTo(path2, 53.2f, 43.9f);
        cubicTo(path2, 57.1f, 41.3f, 59.7f, 37.2f, 59.7f, 32.6f);
        // Two more dots, centred near 14.5,12.5 and 29.1,12.5, lie inside the rear bubble's
        // outline and are cut out the same way.
        moveTo(path2, 14.5f, 15.3f);
        cubicTo(path2, 13, 15.3f, 11.8f, 14, 11.8f, 12.5f);
        cubicTo(path2, 11.8f, 11, 13, 9.8f, 14.5f, 9.8f);
        cubicTo(path2, 15.9f, 9.8f, 17.2f, 11, 17.2f, 12.5f);
        cubicTo(path2, 17.2f, 14, 15.9f, 15.3f, 14.5f, 15.3f);
        moveTo(path2, 29.1f, 9.8f);
        cubicTo(path2, 30.5f, 9.8f, 31.7f, 11, 31.7f, 12.5f);
        cubicTo(path2, 31.7f, 14, 30.5f, 15.3f, 29.1f, 15.3f);
        cubicTo(path2, 27.6f, 15.3f, 26.4f, 14, 26.4f, 12.5f);
        cubicTo(path2, 26.4f, 11, 27.6f, 9.8f, 29.1f, 9.8f);
        // The rear bubble's edge wraps around the front bubble with a gap of about 1.8 units: 16.2
        // against 18 at the top, and 22.4 against 24.2 at the left. The two shapes therefore do
        // not overlap.
        moveTo(path2, 41.9f, 16.2f);
        cubicTo(path2, 42.3f, 16.2f, 42.7f, 16.2f, 43.1f, 16.2f);
        cubicTo(path2, 41.7f, 7.1f, 32.6f, 0, 21.6f, 0);
        cubicTo(path2, 9.7f, 0, 0, 8.3f, 0, 18.6f);
        cubicTo(path2, 0, 24.4f, 3.1f, 29.6f, 8, 33);
        lineTo(path2, 7.2f, 38.3f);
        cubicTo(path2, 7.2f, 38.6f, 7.6f, 38.9f, 7.9f, 38.7f);
        lineTo(path2, 13.1f, 35.7f);
        cubicTo(path2, 15.7f, 36.6f, 18.6f, 37.2f, 21.6f, 37.2f);
        cubicTo(path2, 22.1f, 37.2f, 22.7f, 37.1f, 23.2f, 37.1f);
        cubicTo(path2, 22.7f, 35.7f, 22.4f, 34.2f, 22.4f, 32.6f);
        cubicTo(path2, 22.4f, 23.6f, 31.2f, 16.2f, 41.9f, 16.2f);
        path2.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path2, paint4);
        canvas.restore();
        resetPools(pools);
    }
}
