/*
 * Strokes a bell-shaped outline, 2 units wide and in one color, onto a Canvas inside a 32 by 32
 * box. onChange takes the Canvas and a Looper and builds one stroke paint and one path. The path
 * holds a closed bell contour plus an open side piece. It is drawn once, then resetPools is called
 * with the same Looper.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class BellOutlineIcon extends SvgNode {

    public BellOutlineIcon(){
        this.alpha = 0;
        this.width = 32;
        this.height = 32;
        this.minSdkVersion = 0;
        this.colors = new int[]{0xff666666};
    }

    @Override
    public final void onChange(Object... args) {
        // Index 0 must be a Canvas and index 1 a Looper, or the casts and array access throw.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Paint basePaint = obtainPaint(looper);
        basePaint.setFlags(389);
        basePaint.setStyle(Paint.Style.STROKE);
        final Paint paint0 = obtainPaintCopy(looper, basePaint);
        paint0.setColor(colors[0]);
        applyStrokeWidth(paint0, 2.0f);

        Path path = obtainPath(looper);
        moveTo(path, 27.2f, 28.9f);
        cubicTo(path, 26.6f, 30.0f, 25.6f, 30.5f, 24.2f, 30.5f);
        lineTo(path, 19.6f, 30.5f);
        cubicTo(path, 17.2f, 30.5f, 15.0f, 30.0f, 14.5f, 29.9f);
        cubicTo(path, 11.2f, 29.3f, 8.8f, 27.7f, 8.8f, 26.4f);
        lineTo(path, 8.8f, 11.2f);
        cubicTo(path, 9.0f, 11.1f, 9.2f, 11.0f, 9.3f, 11.0f);
        cubicTo(path, 12.8f, 9.6f, 14.3f, 6.0f, 14.4f, 4.3f);
        cubicTo(path, 14.5f, 2.3f, 16.1f, 0.9f, 18.2f, 1.8f);
        cubicTo(path, 20.0f, 2.6f, 21.1f, 6.3f, 21.1f, 9.3f);
        cubicTo(path, 21.1f, 10.6f, 20.9f, 10.8f, 20.7f, 11.6f);
        cubicTo(path, 24.4f, 11.7f, 26.9f, 11.7f, 28.0f, 12.0f);
        lineTo(path, 28.0f, 12.0f);
        cubicTo(path, 29.7f, 12.5f, 30.4f, 13.8f, 30.4f, 14.9f);
        cubicTo(path, 30.5f, 22.2f, 27.7f, 27.9f, 27.2f, 28.9f);
        lineTo(path, 27.2f, 28.9f);
        path.close();
        // This second contour is never closed. The stroke draws only its bottom, left and top
        // edges, from (9.7, 27.9) round to (9.6, 10.9), with no edge down its right side.
        moveTo(path, 9.7f, 27.9f);
        lineTo(path, 4.2f, 27.9f);
        cubicTo(path, 2.4f, 27.9f, 1.5f, 26.1f, 1.5f, 24.3f);
        lineTo(path, 1.5f, 14.3f);
        cubicTo(path, 1.5f, 12.6f, 2.3f, 10.9f, 4.2f, 10.9f);
        lineTo(path, 9.6f, 10.9f);
        canvas.drawPath(path, paint0);
        resetPools(looper);
    }
}
