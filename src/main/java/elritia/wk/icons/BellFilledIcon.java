/*
 * Draws a filled bell-shaped icon in one color onto a Canvas inside a 32 by 32 coordinate box. The
 * constructor fixes the size and the single color. onChange receives the Canvas and a Looper,
 * builds one fill paint and one path of two closed contours, draws the path once, and calls
 * resetPools with the same Looper only after that draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class BellFilledIcon extends SvgNode{
    /**
     * The path coordinates below are laid out for this 32 by 32 box, and colors[0] is the only
     * entry read when drawing.
     */
    public BellFilledIcon(){
        this.alpha = 0;
        this.width = 32;
        this.height = 32;
        this.minSdkVersion = 0;
        this.colors = new int[]{0xfff67b29};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Paint basePaint = obtainPaint(looper);
        basePaint.setFlags(389);
        basePaint.setStyle(Paint.Style.FILL);
        final Paint paint0 = obtainPaintCopy(looper, basePaint);
        paint0.setColor(colors[0]);

        Path path = obtainPath(looper);
        moveTo(path, 28.1f, 29.8f);
        cubicTo(path, 27.5f, 31.0f, 26.4f, 31.5f, 25.0f, 31.5f);
        lineTo(path, 20.2f, 31.5f);
        cubicTo(path, 17.8f, 31.5f, 15.4f, 31.0f, 15.0f, 30.9f);
        cubicTo(path, 11.5f, 30.2f, 9.0f, 28.5f, 9.0f, 27.1f);
        lineTo(path, 9.0f, 10.8f);
        cubicTo(path, 9.2f, 10.7f, 9.4f, 10.6f, 9.6f, 10.6f);
        cubicTo(path, 13.2f, 9.1f, 14.8f, 5.3f, 14.9f, 3.5f);
        cubicTo(path, 15.0f, 1.4f, 16.6f, -0.2f, 18.8f, 0.8f);
        cubicTo(path, 20.6f, 1.6f, 21.8f, 5.6f, 21.8f, 8.8f);
        cubicTo(path, 21.8f, 10.1f, 21.6f, 10.4f, 21.4f, 11.2f);
        cubicTo(path, 25.2f, 11.3f, 27.9f, 11.3f, 29.0f, 11.6f);
        lineTo(path, 29.0f, 11.6f);
        cubicTo(path, 30.8f, 12.1f, 31.5f, 13.6f, 31.5f, 14.7f);
        cubicTo(path, 31.5f, 22.6f, 28.6f, 28.7f, 28.1f, 29.8f);
        lineTo(path, 28.1f, 29.8f);
        path.close();
        // The second contour is the narrow piece left of the bell body. It spans x 0.5 to 8.0,
        // while the body never goes left of x 9.0, so the two do not overlap and even-odd filling
        // leaves both solid.
        moveTo(path, 8.0f, 27.9f);
        cubicTo(path, 8.0f, 28.4f, 7.5f, 28.8f, 7.1f, 28.8f);
        lineTo(path, 3.3f, 28.8f);
        cubicTo(path, 2.4f, 28.8f, 0.5f, 27.0f, 0.5f, 24.9f);
        lineTo(path, 0.5f, 14.1f);
        cubicTo(path, 0.5f, 12.4f, 2.3f, 10.5f, 3.3f, 10.5f);
        lineTo(path, 7.1f, 10.5f);
        cubicTo(path, 7.6f, 10.5f, 8.0f, 10.9f, 8.0f, 11.4f);
        lineTo(path, 8.0f, 27.9f);
        path.close();
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, paint0);
        resetPools(looper);
    }
}
