package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ListIcon extends SvgNode {
    public ListIcon() {
        this.alpha = 0;
        this.width = 36;
        this.height = 36;
        this.minSdkVersion = 0;
        this.colors = new int[]{0xFF333333, 0xFFFFFFFF};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = ((Canvas) args[0]);
        Looper looper = ((Looper) args[1]);

        Matrix matrix = obtainMatrix(looper);
        // Translating by (9, 9) moves the square, drawn from 0.5 to 17.5, to 9.5 to 26.5, centred
        // on the disc's centre at 18.
        translateMatrix(matrix, 9f, 9f);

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
        canvas.concat(matrix);

        Paint param3 = obtainPaintCopy(looper, param2);

        Path param4 = obtainPath(looper);
        moveTo(param4, 15.4f, 17.5f);
        lineTo(param4, 2.6f, 17.5f);
        cubicTo(param4, 1.4f, 17.5f, 0.5f, 16.6f, 0.5f, 15.4f);
        lineTo(param4, 0.5f, 2.6f);
        cubicTo(param4, 0.5f, 1.4f, 1.4f, 0.5f, 2.6f, 0.5f);
        lineTo(param4, 15.4f, 0.5f);
        cubicTo(param4, 16.6f, 0.5f, 17.5f, 1.4f, 17.5f, 2.6f);
        lineTo(param4, 17.5f, 15.4f);
        cubicTo(param4, 17.5f, 16.6f, 16.6f, 17.5f, 15.4f, 17.5f);
        param4.close();

        canvas.drawPath(param4, param3);

        // Only this copy gets round caps, so the square outline keeps the default cap.
        Paint param5 = obtainPaintCopy(looper, param2);
        param5.setStrokeCap(Paint.Cap.ROUND);

        Path param6 = obtainPath(looper);
        moveTo(param6, 5.5f, 6.5f);
        lineTo(param6, 8.5f, 6.5f);

        canvas.drawPath(param6, param5);

        param5.setStrokeCap(Paint.Cap.ROUND);

        Path param7 = obtainPath(looper);
        // The second line runs to x 12.5, longer than the first line's 8.5.
        moveTo(param7, 5.5f, 11.5f);
        lineTo(param7, 12.5f, 11.5f);

        canvas.drawPath(param7, param5);

        canvas.restore();

        resetPools(looper);
    }

}
