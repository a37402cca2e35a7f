/*
 * Fills two rounded vertical bars that form a pause symbol in a 40 by 40 box. onChange takes a
 * Canvas and a Looper from its arguments, derives a fill paint coloured with colors[0], and builds
 * both bars as two closed contours in one Path. It draws them with a single drawPath call and then
 * resets the looper's pools.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class IconPause extends SvgNode {

    public IconPause() {
        alpha = 0;
        width = 40;
        height = 40;
        minSdkVersion = 0;
        colors = new int[] {
                0xff000000,
        };
    }

    @Override
    public final void onChange(Object... params) {

        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];


        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);


        paint = obtainPaintCopy(looper, paint);



        // A single colour serves both bars because they belong to the same path.
        paint.setColor(colors[0]);


        // First bar spans x 9 to 12 and y 5 to 36, so it is 3 wide; its ends are rounded with
        // half-width radius 1.5.
        Path path = obtainPath(looper);
        moveTo(path, 10.5000f, 36.0000f);
        cubicTo(path, 9.7000f, 36.0000f, 9.0000f, 35.4000f, 9.0000f, 34.6000f);
        lineTo(path, 9.0000f, 6.4000f);
        cubicTo(path, 9.0000f, 5.6000f, 9.7000f, 5.0000f, 10.5000f, 5.0000f);
        cubicTo(path, 11.3000f, 5.0000f, 12.0000f, 5.6000f, 12.0000f, 6.4000f);
        lineTo(path, 12.0000f, 34.6000f);
        cubicTo(path, 12.0000f, 35.4000f, 11.3000f, 36.0000f, 10.5000f, 36.0000f);
        path.close();
        // Second bar is the same shape moved 19 units right (x 28 to 31). The new moveTo starts a
        // separate contour.
        moveTo(path, 29.5000f, 36.0000f);
        cubicTo(path, 28.7000f, 36.0000f, 28.0000f, 35.4000f, 28.0000f, 34.6000f);
        lineTo(path, 28.0000f, 6.4000f);
        cubicTo(path, 28.0000f, 5.6000f, 28.7000f, 5.0000f, 29.5000f, 5.0000f);
        cubicTo(path, 30.3000f, 5.0000f, 31.0000f, 5.6000f, 31.0000f, 6.4000f);
        lineTo(path, 31.0000f, 34.6000f);
        cubicTo(path, 31.0000f, 35.4000f, 30.3000f, 36.0000f, 29.5000f, 36.0000f);
        path.close();
        // The two contours do not overlap, so EVEN_ODD fills both in full.
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, paint);

        resetPools(looper);

    }

}
