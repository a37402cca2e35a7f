/*
 * Draws a coloured disc of diameter 100 with four white figures over it, on the Canvas given as
 * the first onChange argument. Three canvas.save calls nest translations: a base 21.7,21.7 frame
 * holds every figure, and two inner frames add 34.8,5.3 and 0,11.8. Each restore pops one level,
 * so the saves and restores must stay paired in this order. resetPools, given the second argument
 * named pools, is the final step.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class WeatherIcon extends SvgNode {

    public WeatherIcon() {
        this.alpha = 0;
        this.width = 100;
        this.height = 100;
        this.minSdkVersion = 0;
        // colors[0] fills the disc, and colors[1] to colors[4] fill the four figures in drawing
        // order.
        this.colors = new int[]{0xFFFA6051, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper pools = (Looper) args[1];
        Matrix matrix = obtainMatrix(pools);
        translateMatrix(matrix, 21.7f, 21.7f);
        Matrix matrix2 = obtainMatrix(pools);
        // The matrices are only built here; each takes effect when concatenated inside its save
        // block. Combined with the base frame, this one offsets the first arc by 56.5,27.
        translateMatrix(matrix2, 34.8f, 5.3f);
        Matrix matrix3 = obtainMatrix(pools);
        translateMatrix(matrix3, 0, 11.8f);
        Paint paint = obtainPaint(pools);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        Paint paint3 = obtainPaintCopy(pools, paint);
        paint3.setColor(colors[0]);
        Path path = obtainPath(pools);
        moveTo(path, 50f, 0f);
        cubicTo(path, 77.6f, 0f, 100f, 22.4f, 100f, 50f);
        cubicTo(path, 100f, 77.6f, 77.6f, 100f, 50f, 100f);
        cubicTo(path, 22.4f, 100f, 0f, 77.6f, 0f, 50f);
        cubicTo(path, 0f, 22.4f, 22.4f, 0f, 50f, 0f);
        path.close();
        canvas.drawPath(path, paint3);
        canvas.save();
        canvas.concat(matrix);
        canvas.save();
        canvas.concat(matrix2);
        paint3.setColor(colors[1]);
        Path path2 = obtainPath(pools);
        // This band curves from near 3,1.6 down to 20.1,20.2. It is drawn before the restore
        // below, so it alone gets the extra 34.8,5.3 offset.
        moveTo(path2, 17, 6);
        cubicTo(path2, 13.4f, 2, 8, 0.5f, 3, 1.6f);
        lineTo(path2, 3, 1.6f);
        cubicTo(path2, 1.8f, 1.8f, 1.1f, 2.9f, 1.4f, 4);
        cubicTo(path2, 1.6f, 5.2f, 2.7f, 5.9f, 3.9f, 5.7f);
        cubicTo(path2, 7.4f, 4.9f, 11.3f, 6, 13.8f, 8.8f);
        cubicTo(path2, 16.4f, 11.7f, 17.1f, 15.5f, 16, 18.9f);
        cubicTo(path2, 15.7f, 20, 16.3f, 21.2f, 17.4f, 21.6f);
        cubicTo(path2, 18.5f, 21.9f, 19.7f, 21.3f, 20.1f, 20.2f);
        cubicTo(path2, 20.1f, 20.2f, 20.1f, 20.2f, 20.1f, 20.2f);
        cubicTo(path2, 21.6f, 15.5f, 20.7f, 10, 17, 6);
        path2.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path2, paint3);
        // Popping the inner level leaves only the 21.7,21.7 offset for the second arc.
        canvas.restore();
        paint3.setColor(colors[2]);
        Path path3 = obtainPath(pools);
        moveTo(path3, 45.4f, 24.4f);
        cubicTo(path3, 46.3f, 24.7f, 47.4f, 24.2f, 47.7f, 23.2f);
        cubicTo(path3, 48.4f, 20.9f, 48, 18.2f, 46.2f, 16.3f);
        cubicTo(path3, 44.4f, 14.4f, 41.8f, 13.6f, 39.4f, 14.1f);
        cubicTo(path3, 38.4f, 14.3f, 37.7f, 15.3f, 38, 16.3f);
        cubicTo(path3, 38.2f, 17.2f, 39.1f, 17.9f, 40.1f, 17.7f);
        lineTo(path3, 40.1f, 17.7f);
        cubicTo(path3, 41.3f, 17.4f, 42.6f, 17.8f, 43.5f, 18.7f);
        cubicTo(path3, 44.3f, 19.7f, 44.6f, 21, 44.2f, 22.1f);
        lineTo(path3, 44.2f, 22.1f);
        cubicTo(path3, 43.9f, 23.1f, 44.4f, 24.1f, 45.4f, 24.4f);
        path3.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path3, paint3);
        canvas.save();
        paint3.setColor(colors[3]);
        // Together with the base frame, this gives path4 a total offset of 21.7,33.5.
        canvas.concat(matrix3);
        Paint paint4 = obtainPaintCopy(pools, paint3);
        Path path4 = obtainPath(pools);
        // The first contour is an ellipse lying inside the larger outline that follows it, so the
        // even-odd fill leaves it hollow. On the canvas the hole covers about 26.7 to 61.2 across
        // and 46.9 to 70.3 down.
        moveTo(path4, 23.3f, 35.9f);
        cubicTo(path4, 14.1f, 36.8f, 6.2f, 32.7f, 5.6f, 26.7f);
        cubicTo(path4, 5, 20.8f, 12, 15.2f, 21.2f, 14.3f);
        cubicTo(path4, 30.4f, 13.4f, 38.3f, 17.5f, 38.9f, 23.5f);
        cubicTo(path4, 39.5f, 29.4f, 32.5f, 35, 23.3f, 35.9f);
        moveTo(path4, 41.7f, 16.1f);
        cubicTo(path4, 41, 15.9f, 40.4f, 15.7f, 40.8f, 14.7f);
        cubicTo(path4, 41.7f, 12.5f, 41.8f, 10.6f, 40.9f, 9.2f);
        cubicTo(path4, 39.1f, 6.7f, 34.1f, 6.8f, 28.5f, 9.2f);
        cubicTo(path4, 28.5f, 9.2f, 26.7f, 9.9f, 27.1f, 8.5f);
        cubicTo(path4, 28, 5.8f, 27.9f, 3.5f, 26.5f, 2.1f);
        cubicTo(path4, 23.5f, -0.9f, 15.3f, 2.3f, 8.3f, 9.2f);
        cubicTo(path4, 3, 14.3f, 0, 19.8f, 0, 24.6f);
        cubicTo(path4, 0, 33.6f, 11.8f, 39.1f, 23.3f, 39.1f);
        cubicTo(path4, 38.4f, 39.1f, 48.5f, 30.5f, 48.5f, 23.6f);
        cubicTo(path4, 48.5f, 19.4f, 44.9f, 17.1f, 41.7f, 16.1f);
        path4.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path4, paint4);
        canvas.restore();
        // paint5 is derived from the base paint rather than paint3, then takes colors[4].
        Paint paint5 = obtainPaintCopy(pools, paint);
        paint5.setColor(colors[4]);
        Path path5 = obtainPath(pools);
        // The two small circles lie inside the outline traced third, so they become holes under
        // even-odd fill. That outline spans 11.1 to 31.1 by 29.6 to 46.6, or about 32.8 to 52.8 by
        // 51.3 to 68.3 on the canvas, which places it inside the hole left in path4.
        moveTo(path5, 23.9f, 36.9f);
        cubicTo(path5, 23.5f, 37.4f, 22.8f, 37.7f, 22.3f, 37.5f);
        cubicTo(path5, 21.7f, 37.2f, 21.5f, 36.6f, 21.9f, 36.1f);
        cubicTo(path5, 22.2f, 35.6f, 22.9f, 35.3f, 23.4f, 35.5f);
        cubicTo(path5, 24, 35.7f, 24.2f, 36.3f, 23.9f, 36.9f);
        moveTo(path5, 20.9f, 40.6f);
        cubicTo(path5, 20, 42, 18.1f, 42.6f, 16.7f, 42);
        cubicTo(path5, 15.3f, 41.3f, 14.9f, 39.7f, 15.8f, 38.3f);
        cubicTo(path5, 16.6f, 37, 18.5f, 36.4f, 19.9f, 37);
        cubicTo(path5, 21.3f, 37.6f, 21.8f, 39.2f, 20.9f, 40.6f);
        moveTo(path5, 24.3f, 30.7f);
        cubicTo(path5, 19.9f, 29.6f, 14.9f, 31.7f, 13, 35.5f);
        cubicTo(path5, 11.1f, 39.4f, 13, 43.7f, 17.4f, 45.1f);
        cubicTo(path5, 22, 46.6f, 27.4f, 44.4f, 29.3f, 40.2f);
        cubicTo(path5, 31.1f, 36.1f, 28.8f, 31.8f, 24.3f, 30.7f);
        path5.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path5, paint5);
        // Pops the base frame, balancing the first canvas.save.
        canvas.restore();
        resetPools(pools);
    }
}
