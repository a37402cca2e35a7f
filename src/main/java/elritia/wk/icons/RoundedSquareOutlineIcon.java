/*
 * Strokes a light grey 30 by 30 rounded-square outline with corner radius 4, with no canvas
 * transform.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class RoundedSquareOutlineIcon extends SvgNode {
    public RoundedSquareOutlineIcon() {
        alpha = 0;
        width = 30;
        height = 30;
        minSdkVersion = 0;
        colors = new int[]{
            0xFFDDDDDD
        };
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Paint paint = obtainPaint(looper);
        paint.setFlags((1|4|128|256));
        paint.setStyle(Paint.Style.STROKE);
        // Each paint copies the previous one and adds width, then colour, so paint3 carries both
        // while the base stroke paint stays unchanged.
        Paint paint1 = obtainPaintCopy(looper, paint);
        applyStrokeWidth(paint1, 1.0f);
        Paint paint2 = obtainPaintCopy(looper, paint1);
        paint2.setColor(colors[0]); // stroke #DDDDDD
        Paint paint3 = obtainPaintCopy(looper, paint2);
        Path path = obtainPath(looper);
        // The outline runs on the 0.5 line, so the width 1 stroke covers 0 to 1 on one side and 29
        // to 30 on the other, staying inside the 30 unit box. Each corner cubic spans 4 units, for
        // example from (0.5, 4.5) to (4.5, 0.5).
        moveTo(path, 0.5f, 4.5f);
        cubicTo(path, 0.5f,2.3f,2.3f,0.5f,4.5f,0.5f);
        lineTo(path, 25.5f,0.5f);
        cubicTo(path, 27.7f,0.5f,29.5f,2.3f,29.5f,4.5f);
        lineTo(path, 29.5f,25.5f);
        cubicTo(path, 29.5f,27.7f,27.7f,29.5f,25.5f,29.5f);
        lineTo(path, 4.5f,29.5f);
        cubicTo(path, 2.3f,29.5f,0.5f,27.7f,0.5f,25.5f);
        lineTo(path, 0.5f,4.5f);
        path.close();
        canvas.drawPath(path, paint3);
        resetPools(looper);
    }
}
