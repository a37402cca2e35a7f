/*
 * Draws a 30 by 30 grey icon made of a stroked circle with an L-shaped mark inside it and four
 * rounded bars along the left side. The lower bars stop short on the circle's side. The nested
 * translations of -30, -27 and +30, +27 cancel, so path coordinates are canvas coordinates. Each
 * element reads its colour from colors by draw order.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class MultiColorGlyphIcon extends SvgNode {
    public MultiColorGlyphIcon() {
        alpha = 0;
        width = 30;
        height = 30;
        minSdkVersion = 0;
        colors = new int[]{
            0xFF666666, 0xFF666666, 0xFF666666, 0xFF666666,
            0xFF666666, 0xFF666666, 0xFF666666
        };
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Matrix matrix = obtainMatrix(looper);
        translateMatrix(matrix, -30f, -27f);
        Matrix matrix1 = obtainMatrix(looper);
        translateMatrix(matrix1, 30f, 27f);
        Paint paint = obtainPaint(looper);
        paint.setFlags((1|4|128|256));
        paint.setStyle(Paint.Style.FILL);
        Paint paint1 = obtainPaint(looper);
        paint1.setFlags((1|4|128|256));
        paint1.setStyle(Paint.Style.STROKE);
        Paint paint2 = obtainPaintCopy(looper, paint1);
        applyStrokeWidth(paint2, 1.0f);
        canvas.save();
        canvas.concat(matrix);
        canvas.save();
        canvas.concat(matrix1);
        Paint paint3 = obtainPaintCopy(looper, paint2);
        paint3.setColor(colors[0]); // stroke #666666
        // The circle is centred at (18.5, 18.5) with radius 9.5. The width 3 stroke extends 1.5 to
        // either side, so its outer edge reaches 18.5 + 9.5 + 1.5 = 29.5, inside the 30 unit box.
        applyStrokeWidth(paint3, 3f);
        Path path = obtainPath(looper);
        moveTo(path, 28f, 18.5f);
        cubicTo(path, 28f,23.7f,23.7f,28f,18.5f,28f);
        cubicTo(path, 13.3f,28f,9f,23.7f,9f,18.5f);
        cubicTo(path, 9f,13.3f,13.3f,9f,18.5f,9f);
        cubicTo(path, 23.7f,9f,28f,13.3f,28f,18.5f);
        path.close();
        canvas.drawPath(path, paint3);
        // paint is replaced by a copy so the base fill paint keeps its state. Each later setColor
        // changes this single copy right before its own draw.
        paint = obtainPaintCopy(looper, paint);
        paint.setColor(colors[1]); // fill #666666
        Path path1 = obtainPath(looper);
        // The contour ends where it starts, at (21.5, 20), so the fill needs no explicit close.
        moveTo(path1, 21.5f, 20.0f);
        lineTo(path1, 18.6f, 20.0f);
        cubicTo(path1, 17.7f,20.0f,17.0f,19.3f,17.0f,18.4f);
        lineTo(path1, 17.0f,14.5f);
        cubicTo(path1, 17.0f,13.7f,17.7f,13.0f,18.5f,13.0f);
        cubicTo(path1, 19.3f,13.0f,20.0f,13.7f,20.0f,14.5f);
        lineTo(path1, 20.0f,17.0f);
        lineTo(path1, 21.5f,17.0f);
        cubicTo(path1, 22.3f,17.0f,23.0f,17.7f,23.0f,18.5f);
        cubicTo(path1, 23.0f,19.3f,22.3f,20.0f,21.5f,20.0f);
        path1.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path1, paint);
        paint.setColor(colors[2]); // fill #666666
        Path path2 = obtainPath(looper);
        // A capsule 26 long and 3 high, with both ends rounded by pairs of cubics of radius 1.5.
        moveTo(path2, 1.5f, 3.0f);
        lineTo(path2, 24.5f, 3.0f);
        cubicTo(path2, 25.3f,3.0f,26.0f,2.3f,26.0f,1.5f);
        cubicTo(path2, 26.0f,0.7f,25.3f,0.0f,24.5f,0.0f);
        lineTo(path2, 1.5f,0.0f);
        cubicTo(path2, 0.7f,0.0f,0.0f,0.7f,0.0f,1.5f);
        cubicTo(path2, 0.0f,2.3f,0.7f,3.0f,1.5f,3.0f);
        path2.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path2, paint);
        paint.setColor(colors[3]); // fill #666666
        Path path3 = obtainPath(looper);
        moveTo(path3, 10.3f, 8.0f);
        lineTo(path3, 1.5f,8.0f);
        cubicTo(path3, 0.7f,8.0f,0.0f,8.7f,0.0f,9.5f);
        cubicTo(path3, 0.0f,10.3f,0.7f,11.0f,1.5f,11.0f);
        lineTo(path3, 7.5f,11.0f);
        // Instead of a rounded cap, the right end curves from (7.5, 11) up to (10.3, 8).
        cubicTo(path3, 8.3f,9.9f,9.2f,8.8f,10.3f,8.0f);
        path3.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path3, paint);
        paint.setColor(colors[4]); // fill #666666
        Path path4 = obtainPath(looper);
        moveTo(path4, 5.4f, 16.0f);
        lineTo(path4, 1.5f,16.0f);
        cubicTo(path4, 0.7f,16.0f,0.0f,16.7f,0.0f,17.5f);
        cubicTo(path4, 0.0f,18.3f,0.7f,19.0f,1.5f,19.0f);
        lineTo(path4, 5.2f,19.0f);
        cubicTo(path4, 5.2f,18.8f,5.2f,18.7f,5.2f,18.5f);
        cubicTo(path4, 5.2f,17.6f,5.3f,16.8f,5.4f,16.0f);
        path4.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path4, paint);
        paint.setColor(colors[5]); // fill #666666
        Path path5 = obtainPath(looper);
        moveTo(path5, 1.5f, 24.0f);
        cubicTo(path5, 0.7f,24.0f,0.0f,24.7f,0.0f,25.5f);
        cubicTo(path5, 0.0f,26.3f,0.7f,27.0f,1.5f,27.0f);
        lineTo(path5, 8.2f,27.0f);
        cubicTo(path5, 7.5f,26.1f,6.9f,25.1f,6.4f,24.0f);
        lineTo(path5, 1.5f,24.0f);
        path5.close();
        path5.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path5, paint);
        paint.setColor(colors[6]); // fill #666666
        Path path6 = obtainPath(looper);
        // This sliver fills x 5.2 to about 6.3 between y 16 and 19 and meets path4 along its right
        // edge. Together the two form one bar ending near x 6.0 to 6.3.
        moveTo(path6, 6.0f, 18.5f);
        cubicTo(path6, 6.0f,17.6f,6.1f,16.8f,6.3f,16.0f);
        lineTo(path6, 5.4f,16.0f);
        cubicTo(path6, 5.3f,16.8f,5.2f,17.6f,5.2f,18.5f);
        cubicTo(path6, 5.2f,18.7f,5.2f,18.8f,5.2f,19.0f);
        lineTo(path6, 6.0f,19.0f);
        cubicTo(path6, 6.0f,18.8f,6.0f,18.7f,6.0f,18.5f);
        path6.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path6, paint);
        // The two restores match the two saves, so the canvas leaves with the transform it arrived
        // with.
        canvas.restore();
        canvas.restore();
        resetPools(looper);
    }
}
