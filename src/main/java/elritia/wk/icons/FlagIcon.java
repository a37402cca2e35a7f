package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class FlagIcon extends SvgNode {
    public FlagIcon() {
        this.alpha = 0;
        this.width = 60;
        this.height = 60;
        this.minSdkVersion = 0;
        this.colors = new int[]{0xFFF67B29, 0xFFFFFFFF};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = ((Canvas) args[0]);
        Looper looper = ((Looper) args[1]);

        Matrix matrix = obtainMatrix(looper);
        translateMatrix(matrix, 34f, 35f);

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

        // The path runs down the right edge and rounds the bottom-right corner with radius 10 (60
        // - 50). It then crosses the bottom to (0, 60) and returns diagonally, leaving the
        // upper-left half empty.
        moveTo(path, 60f, 0f);
        lineTo(path, 60f, 50f);
        cubicTo(path, 60f, 55.5f, 55.5f, 60f, 50f, 60f);
        lineTo(path, 0f, 60f);
        lineTo(path, 60f, 0f);
        path.close();

        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, param1);

        canvas.save();

        Paint param2 = obtainPaintCopy(looper, paint);
        param2.setColor(this.colors[1]);

        applyStrokeWidth(param2, 3f);
        // The round cap is set before param3 is copied, so both the shaft and the head get round
        // ends.
        param2.setStrokeCap(Paint.Cap.ROUND);
        canvas.concat(matrix);

        Paint param3 = obtainPaintCopy(looper, param2);

        Path param4 = obtainPath(looper);

        // The shaft and the head are separate paths. After the (34, 35) translation the shaft ends
        // at x 48.8 and the head's tip sits at x 50, both at y 42.3.
        moveTo(param4, 0f, 7.3f);
        lineTo(param4, 14.8f, 7.3f);

        canvas.drawPath(param4, param3);

        Path param5 = obtainPath(looper);

        moveTo(param5, 9.3f, 13.9f);
        lineTo(param5, 16f, 7.3f);
        lineTo(param5, 9.3f, 0.6f);

        param5.setFillType(Path.FillType.WINDING);

        canvas.drawPath(param5, param3);

        canvas.restore();

        resetPools(looper);
    }

}
