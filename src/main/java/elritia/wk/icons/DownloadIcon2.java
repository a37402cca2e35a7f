/*
 * Strokes a downward arrow on a 24 by 24 box: a chevron in colors[0] and a vertical shaft in
 * colors[1], both with round caps and joins. One Paint copy is recoloured between the two draws.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class DownloadIcon2 extends SvgNode {


    public DownloadIcon2() {
        alpha = 0;
        width = 24;
        height = 24;
        minSdkVersion = 0;
        colors = new int[]{
                0xFFFFFFFF,
                0xFFFFFFFF,
        };
    }

    @Override
    public final void onChange(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];


        Paint paint = obtainPaint(looper);
        paint.setFlags((Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG
                | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG));
        paint.setStyle(Paint.Style.STROKE);

        Paint pen = obtainPaintCopy(looper, paint);
        pen.setColor(colors[0]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);

        Path path = obtainPath(looper);
        // Each chevron arm spans 7.2 units in x and 7.2 in y, and the arms meet at (12, 20.2),
        // centred at half of the width 24.
        moveTo(path, 4.8f, 13);
        lineTo(path, 12, 20.2f);
        lineTo(path, 19.2f, 13);
        path.setFillType(Path.FillType.WINDING);

        canvas.drawPath(path, pen);

        pen.setColor(colors[1]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);

        path = obtainPath(looper);
        // The shaft ends at the chevron tip (12, 20.2), so the two strokes meet at a single point.
        moveTo(path, 12, 3.8f);
        lineTo(path, 12, 20.2f);

        canvas.drawPath(path, pen);


        resetPools(looper);
    }
}
