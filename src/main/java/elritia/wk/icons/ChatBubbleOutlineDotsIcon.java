/*
 * Draws a speech-bubble icon in two passes onto a Canvas inside a 32 by 32 box. The first pass
 * strokes the bubble outline 2 units wide in colors[0], and the second fills three dots in a row.
 * onChange takes the Canvas and a Looper and sets up both a fill base paint and a stroke base
 * paint first. Each pass gets its own paint copy and path. resetPools with the same Looper runs
 * only after the second draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ChatBubbleOutlineDotsIcon  extends SvgNode{
    public ChatBubbleOutlineDotsIcon(){
        this.alpha = 0;
        this.width = 32;
        this.height = 32;
        this.minSdkVersion = 0;
        this.colors = new int[]{0xff666666, 0xff000000};
    }

    @Override
    public final void onChange(Object... args) {
        // Index 0 must be a Canvas and index 1 a Looper, or the casts and array access throw.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Paint paint0;
        // This fill base paint is prepared here but copied only for the second pass, after the
        // outline has been drawn.
        Paint basePaint = obtainPaint(looper);
        basePaint.setFlags(389);
        basePaint.setStyle(Paint.Style.FILL);

        Paint basePaint1 = obtainPaint(looper);
        basePaint1.setFlags(389);
        basePaint1.setStyle(Paint.Style.STROKE);
        paint0 = obtainPaintCopy(looper, basePaint1);
        paint0.setColor(colors[0]);
        applyStrokeWidth(paint0, 2.0f);

        // The bubble outline is a single closed contour with a tail dipping to about y 27.8 near x
        // 13 to 17. It is stroked, not filled, so its inside stays empty.
        Path path = obtainPath(looper);
        moveTo(path, 26.1f, 2.5f);
        lineTo(path, 5.9f, 2.5f);
        cubicTo(path, 3.3f, 2.5f, 1.5f, 4.7f, 1.5f, 7.4f);

        lineTo(path, 1.5f, 19.5f);
        cubicTo(path, 1.5f, 22.6f, 2.9f, 24.3f, 5.7f, 24.3f);
        cubicTo(path, 5.7f, 24.3f, 9.7f, 24.3f, 11.0f, 24.3f);
        cubicTo(path, 12.3f, 24.3f, 12.9f, 26.2f, 12.9f, 27.7f);
        cubicTo(path, 12.9f, 29.1f, 14.4f, 30.8f, 17.1f, 27.8f);
        cubicTo(path, 18.0f, 26.9f, 18.5f, 26.1f, 19.0f, 25.1f);
        cubicTo(path, 19.4f, 24.4f, 21.6f, 24.2f, 22.3f, 24.2f);
        cubicTo(path, 25.6f, 24.2f, 26.4f, 24.2f, 26.4f, 24.2f);
        cubicTo(path, 29.1f, 24.2f, 30.4f, 22.5f, 30.4f, 19.4f);
        lineTo(path, 30.4f, 7.3f);
        cubicTo(path, 30.5f, 4.6f, 28.9f, 2.5f, 26.1f, 2.5f);

        path.close();
        canvas.drawPath(path, paint0);

        paint0 = obtainPaintCopy(looper, basePaint);
        paint0.setColor(0xFF666666);

        // Both paint0 and path are reassigned here. The second draw therefore uses the fill copy
        // and the path returned by this obtainPath call, which holds the three dot contours added
        // below.
        path = obtainPath(looper);
        // The dots have radius 2.2 around (8.1, 13.4), (16, 13.4) and (23.9, 13.4). Their centers
        // are about 7.9 apart, more than twice the radius, so they cannot overlap and even-odd
        // filling leaves each one solid.
        moveTo(path, 8.1f, 11.2f);
        cubicTo(path, 6.9f, 11.2f, 5.9f, 12.2f, 5.9f, 13.4f);
        cubicTo(path, 5.9f, 14.6f, 6.9f, 15.6f, 8.1f, 15.6f);
        cubicTo(path, 9.3f, 15.6f, 10.3f, 14.6f, 10.3f, 13.4f);
        cubicTo(path, 10.3f, 12.2f, 9.3f, 11.2f, 8.1f, 11.2f);
        path.close();
        moveTo(path, 16.0f, 11.2f);
        cubicTo(path, 14.8f, 11.2f, 13.8f, 12.2f, 13.8f, 13.4f);
        cubicTo(path, 13.8f, 14.6f, 14.8f, 15.6f, 16.0f, 15.6f);
        cubicTo(path, 17.2f, 15.6f, 18.2f, 14.6f, 18.2f, 13.4f);
        cubicTo(path, 18.2f, 12.2f, 17.2f, 11.2f, 16.0f, 11.2f);
        path.close();
        moveTo(path, 23.9f, 11.2f);
        cubicTo(path, 22.7f, 11.2f, 21.7f, 12.2f, 21.7f, 13.4f);
        cubicTo(path, 21.7f, 14.6f, 22.7f, 15.6f, 23.9f, 15.6f);
        cubicTo(path, 25.1f, 15.6f, 26.1f, 14.6f, 26.1f, 13.4f);
        cubicTo(path, 26.1f, 12.2f, 25.1f, 11.2f, 23.9f, 11.2f);
        path.close();
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, paint0);
        resetPools(looper);
    }
}
