/*
 * Fills the rounded, slanted basket outline in a 35 by 26 box with one flat colour taken from
 * colors. This icon needs no gradient, so it has no prepare override and no matrix. draw copies
 * the base paint and sets the colour on that copy. It then traces the path and fills it with a
 * further copy of that paint.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class BasketSolidIcon extends SvgElement{

    public BasketSolidIcon() {
        super();
        this.flags = 0;
        this.width = 35;
        this.height = 26;
        this.minSdk = 0;
        // draw reads index 0 as the fill colour, so this array needs at least one entry.
        this.colors = new int[]{-51144};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Paint paint = this.obtainPaint(looper);

        this.setPaintFlags(paint, 389);
        this.setPaintStyle(paint, Paint.Style.FILL);
        Paint paint2 = this.copyPaint(looper, paint);
        int colors0 = this.colors[0];
        // The colour goes on the copy, not on the base paint; paint3 below then inherits it.
        this.setPaintColor(paint2, colors0);
        Paint paint3 = this.copyPaint(looper, paint2);
        Path path = this.obtainPath(looper);

        // This is the same contour as the gradient baskets: a top edge from x 6 to 32.6, slanted
        // sides, and a bottom edge at y 26.
        this.moveTo(path, 6.0f, 0.0f);
        this.lineTo(path, 32.6f, 0.0f);
        this.cubicTo(path, 33.7f, 0.0f, 34.6f, 0.9f, 34.6f, 2.0f);
        this.cubicTo(path, 34.6f, 2.1f, 34.6f, 2.2f, 34.6f, 2.3f);
        this.lineTo(path, 31.0f, 24.3f);
        this.cubicTo(path, 30.8f, 25.3f, 30.0f, 26.0f, 29.0f, 26.0f);
        this.lineTo(path, 2.4f, 26.0f);
        this.cubicTo(path, 1.3f, 26.0f, 0.4f, 25.1f, 0.4f, 24.0f);
        this.cubicTo(path, 0.4f, 23.9f, 0.4f, 23.8f, 0.4f, 23.7f);
        this.lineTo(path, 4.0f, 1.7f);
        this.cubicTo(path, 4.2f, 0.7f, 5.0f, 0.0f, 6.0f, 0.0f);
        this.closePath(path);
        this.setFillType(path, Path.FillType.WINDING);

        Canvas canvas2 = canvas;
        Path path2 = path;
        Paint paint4 = paint3;
        this.drawPath(canvas2, path2, paint4);
        // Released only once the single drawPath has finished with the paint and path.
        this.recycleForLooper(looper);
    }
}
