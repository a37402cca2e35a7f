/*
 * Draws a 40 by 40 icon onto a Canvas as two stroked outlines: first a closed shape of lines and
 * curves, then a rectangle whose right edge, x 10.7 from y 15.2 to 36.8, lies on that shape's left
 * edge.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgIcon;

/**
 * Width and height 0x28 are 40 path units. onChange reads colors[0] and colors[1], so the array
 * needs at least two entries.
 */
public final class CartIcon extends SvgIcon{public CartIcon(){alpha=0x0;width=0x28;height=0x28;minSdkVersion=0x0;colors=new int[]{0xff333333,0xff333333};}

/**
 * params[0] must be a Canvas and params[1] a Looper, or the casts throw. Every paint here is
 * copied from one set to STROKE, so both paths are outlined and never filled. Width value 3
 * replaces the 1 set on paintStroke. resetPools with the same looper comes last, after both draws.
 */
@Override public final void onChange(Object... params) {Canvas canvas=(Canvas) params[0x0];Looper looper=(Looper) params[0x1];Paint paintFill=obtainPaint(looper);paintFill.setFlags(0x185);paintFill.setStyle(Paint.Style.STROKE);Paint paintStroke=obtainPaintCopy(looper,paintFill);applyStrokeWidth(paintStroke,0x1);Paint paintCopy=obtainPaintCopy(looper,paintStroke);Path path1=obtainPath(looper);paintCopy.setColor(colors[0x0]);applyStrokeWidth(paintCopy,0x3);moveTo(path1,32.8f,13.9f);lineTo(path1,21.9f,13.9f);lineTo(path1,25.2f,9.1f);cubicTo(path1,26.7f,7.1f,26.1f,4.3f,24.1f,2.9f);cubicTo(path1,23.1f,2.2f,21.7f,2.4f,20.9f,3.3f);lineTo(path1,11,14.4f);cubicTo(path1,10.8f,14.6f,10.7f,14.9f,10.7f,15.2f);lineTo(path1,10.7f,36.8f);lineTo(path1,29.6f,36.8f);cubicTo(path1,31.8f,36.8f,33.6f,35.3f,34.2f,33.3f);lineTo(path1,37.5f,19.9f);cubicTo(path1,38.3f,16.8f,36,13.9f,32.8f,13.9f);path1.close();canvas.drawPath(path1,paintCopy);final Paint paintCopy0=obtainPaintCopy(looper,paintStroke);paintCopy0.setColor(colors[0x1]);applyStrokeWidth(paintCopy0,0x3);paintCopy0.setStrokeJoin(Paint.Join.ROUND);final Path path2=obtainPath(looper);moveTo(path2,3,36.8f);lineTo(path2,10.7f,36.8f);lineTo(path2,10.7f,15.2f);lineTo(path2,3,15.2f);path2.close();path2.setFillType(Path.FillType.WINDING);canvas.drawPath(path2,paintCopy0);resetPools(looper);}

}
