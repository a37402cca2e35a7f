/*
 * Draws a 30 by 30 white outline of two closed contours in one path: a narrow bar with rounded
 * left corners, and a larger shape with a raised lobe at the top. The same Looper is passed to
 * each obtain and copy call and to the closing recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class BinIcon2 extends SvgElement{

    /**
     * colors holds the single stroke colour that draw reads as colors[0]. Width and height give
     * the 30-unit box that the path coordinates are laid out in.
     */
    public BinIcon2(){
        flags = 0;
        width = 30;
        height = 30;
        minSdk = 0;
        colors = new int[] {
                0xFFFFFFFF,
        };
    }

    @Override
    public void draw(Object... args) {
        // Both casts throw ClassCastException if the arguments come in another order. Fewer than
        // two arguments throw ArrayIndexOutOfBoundsException.
        final Canvas canvas = (Canvas) args[0];
        final Looper looperId = (Looper) args[1];

        final Paint paint = obtainPaint(looperId);
        // Anti-aliasing plus three further raw flag bits; every icon in this package sets these
        // same bits on its base paint.
        setPaintFlags(paint, Paint.ANTI_ALIAS_FLAG | 0x0100 | 0x80 | 0x04);
        setPaintStyle(paint, Paint.Style.STROKE);

        final Paint paint1 = copyPaint(looperId,paint);
        setStrokeWidth(paint1,1);
        // paint2 is copied from paint1 and then set to width 2, so paint1's width of 1 never
        // reaches the only drawPath.
        final Paint paint2 = copyPaint(looperId,paint1);
        setPaintColor(paint2,colors[0]);
        // A stroke is centred on its path, so width 2 reaches 1 unit past it: the leftmost
        // coordinate x 2.5 paints from 1.5, and the rightmost 27.9 paints up to 28.9, inside the
        // 30-unit box.
        setStrokeWidth(paint2,2);
        final Path path = obtainPath(looperId);
        moveTo(path, 2.5F, 15.0F);
        lineTo(path, 2.5F, 25.0F);
        cubicTo(path,2.5F, 26.4F, 3.6F, 27.5F, 5.0F, 27.5F);
        lineTo(path,6.7F, 27.5F);
        lineTo(path,6.7F, 12.5F);
        lineTo(path,5.0F, 12.5F);
        cubicTo(path,3.6F, 12.5F, 2.5F, 13.6F, 2.5F, 15.0F);
        close(path);
        // The second contour starts a new subpath after close, so both outlines are stroked by the
        // single drawPath below.
        moveTo(path, 27.4F, 16.7F);
        lineTo(path,25.2F, 24.9F);
        cubicTo(path,24.9F, 26.4F, 23.5F, 27.5F, 21.9F, 27.5F);
        lineTo(path,10.0F, 27.5F);
        lineTo(path,10.0F, 12.5F);
        lineTo(path,12.1F, 4.8F);
        cubicTo(path, 12.4F, 3.1F, 14.1F, 2.0F, 15.8F, 2.7F);
        cubicTo(path,16.9F, 3.1F, 17.5F, 4.2F, 17.5F, 5.3F);
        lineTo(path,17.5F, 11.3F);
        cubicTo(path,17.5F, 12.0F, 18.1F, 12.5F, 18.8F, 12.5F);
        lineTo(path,24.1F, 12.5F);
        cubicTo(path,26.3F, 12.5F, 27.9F, 14.6F, 27.4F, 16.7F);
        close(path);
        drawPath(canvas,path,paint2);

        recycleForLooper(looperId);
    }

}
