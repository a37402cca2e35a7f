package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CircleMarkIcon extends SvgNode {
    public CircleMarkIcon() {
        this.alpha = 0;
        this.width = 36;
        this.height = 36;
        this.minSdkVersion = 0;
        this.colors = new int[]{0xFF333333, 0xFFFFFFFF};
    }

    @Override
    public final void onChange(Object... args) {
        // args must hold a Canvas and then a Looper; fewer elements or other types throw at these
        // casts.
        Canvas canvas = ((Canvas) args[0]);
        Looper looper = ((Looper) args[1]);

        Matrix matrix = obtainMatrix(looper);
        translateMatrix(matrix, 7f, 10f);

        Paint paint;
        Paint stroke = obtainPaint(looper);
        stroke.setFlags(389);
        stroke.setStyle(Paint.Style.STROKE);
        Paint fill = obtainPaint(looper);
        fill.setFlags(389);
        fill.setStyle(Paint.Style.FILL);

        paint = obtainPaintCopy(looper, stroke);
        applyStrokeWidth(paint, 1f);

        Paint param1 = obtainPaintCopy(looper, fill);
        param1.setColor(this.colors[0]);

        Path path = obtainPath(looper);
        // Four cubic arcs trace a circle of radius 18 centred at (18, 18), filling the whole 36 by
        // 36 box.
        moveTo(path, 18f, 0f);
        cubicTo(path, 27.9f, 0f, 36f, 8.1f, 36f, 18f);
        cubicTo(path, 36f, 27.9f, 27.9f, 36f, 18f, 36f);
        cubicTo(path, 8.1f, 36f, 0f, 27.9f, 0f, 18f);
        cubicTo(path, 0f, 8.1f, 8.1f, 0f, 18f, 0f);
        path.close();

        canvas.drawPath(path, param1);

        canvas.save();

        Paint param2 = obtainPaintCopy(looper, paint);
        param2.setColor(this.colors[1]);

        applyStrokeWidth(param2, 3f);
        // Shifting by (7, 10) moves the glyph, whose points span about x 0.2 to 23.6 and y 0.5 to
        // 16.9, to near the disc's centre.
        canvas.concat(matrix);

        Paint param3 = obtainPaintCopy(looper, param2);

        Path param4 = obtainPath(looper);
        moveTo(param4, 22.8f, 5.6f);
        cubicTo(param4, 22f, 4.8f, 20.7f, 4.8f, 20f, 5.6f);
        lineTo(param4, 19.9f, 5.6f);
        lineTo(param4, 15.4f, 1.2f);

        cubicTo(param4, 15f, 0.7f, 14.4f, 0.5f, 13.8f, 0.5f);
        lineTo(param4, 1.3f, 0.5f);

        cubicTo(param4, 0.6f, 0.5f, 0.2f, 1.4f, 0.7f, 1.9f);
        lineTo(param4, 12.2f, 13.3f);
        cubicTo(param4, 11.4f, 14.1f, 11.4f, 15.4f, 12.2f, 16.2f);
        cubicTo(param4, 13f, 16.9f, 14.2f, 16.9f, 15f, 16.2f);
        lineTo(param4, 22.8f, 8.4f);

        cubicTo(param4, 23.6f, 7.6f, 23.6f, 6.3f, 22.8f, 5.6f);
        param4.close();

        canvas.drawPath(param4, param3);

        // A separate copy gets the round cap, so the outline drawn with param3 keeps the default
        // cap.
        Paint param5 = obtainPaintCopy(looper, param2);
        param5.setStrokeCap(Paint.Cap.ROUND);

        Path param6 = obtainPath(looper);
        moveTo(param6, 8.5f, 10.9f);
        lineTo(param6, 2.8f, 16.6f);

        canvas.drawPath(param6, param5);

        canvas.restore();

        resetPools(looper);
    }

}
