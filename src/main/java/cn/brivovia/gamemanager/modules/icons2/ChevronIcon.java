/*
 * Fills a grey right-pointing chevron in a 14 by 24 box from one contour, using the same
 * Canvas-then-Looper argument order as the other icons.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ChevronIcon extends SvgElement {

    public ChevronIcon(){
        flags = 0;
        width = 14;
        height = 24;
        minSdk = 0;
        colors = new int[] {
                0xFF919499,
        };
    }

    @Override
    public void draw(Object... args) {
        final Canvas canvas = (Canvas) args[0];
        final Looper looperId = (Looper) args[1];

        final Paint paint = obtainPaint(looperId);
        setPaintFlags(paint, Paint.ANTI_ALIAS_FLAG | 0x0100 | 0x80 | 0x04);
        setPaintStyle(paint, Paint.Style.FILL);

        final Paint paint1 = copyPaint(looperId,paint);
        setPaintColor(paint1,colors[0]);
        final Path path = obtainPath(looperId);
        moveTo(path,1.8F, 23.2F);
        cubicTo(path,1.4F, 23.2F, 1.1F, 23F, 0.8F, 22.7F);
        cubicTo(path,0.3F, 22.2F, 0.3F, 21.3F, 0.8F, 20.8F);
        // The inner notch at x 9.6 and the outer tip at x 13.4 lie on the same row, y 12.1, so the
        // point is 3.8 units deep.
        lineTo(path,9.6F, 12.1F);
        lineTo(path,0.8F, 3.4F);
        cubicTo(path,0.3F, 2.8F, 0.3F, 2F, 0.8F, 1.4F);
        cubicTo(path,1.4F, 0.9F, 2.2F, 0.9F, 2.8F, 1.4F);
        lineTo(path,13.4F, 12.1F);
        lineTo(path,2.8F, 22.7F);
        // The last curve ends back at the start point (1.8, 23.2) with no close call; a filled
        // path is closed implicitly, so the fill is the same.
        cubicTo(path,2.5F, 23F, 2.1F, 23.2F, 1.8F, 23.2F);
        // With a single contour that does not cross itself, WINDING and EVEN_ODD fill the same
        // area.
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas,path,paint1);

        recycleForLooper(looperId);
    }

}
