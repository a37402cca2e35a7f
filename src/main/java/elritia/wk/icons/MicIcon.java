/*
 * Draws a 40 by 40 icon as strokes only: a closed rounded outline with a tail at its lower edge,
 * then two horizontal segments at y 16.5 with round caps.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgIcon;

/**
 * There are three colours: index 0 for the outline, and 1 and 2 for the two segments.
 */
public final class MicIcon extends SvgIcon{public MicIcon(){alpha=0x0;width=0x28;height=0x28;minSdkVersion=0x0;colors=new int[]{0xff333333,0xff333333,0xff333333};}

/**
 * paintCopy0 is reused for the second segment, so its colour is switched to colors[2] and its
 * width, cap and join are set again before that draw. The second segment runs only from x 28.5 to
 * 29.5, one unit, so its round caps make up most of what shows. Width value 3 replaces the 1 set
 * on paintStroke, the paint the copies come from.
 */
@Override public final void onChange(Object... params) {Canvas canvas=(Canvas) params[0x0];Looper looper=(Looper) params[0x1];Paint paintFill=obtainPaint(looper);paintFill.setFlags(0x185);paintFill.setStyle(Paint.Style.STROKE);Paint paintStroke=obtainPaintCopy(looper,paintFill);applyStrokeWidth(paintStroke,0x1);Paint paintCopy=obtainPaintCopy(looper,paintStroke);Path path1=obtainPath(looper);paintCopy.setColor(colors[0x0]);applyStrokeWidth(paintCopy,0x3);paintCopy.setStrokeJoin(Paint.Join.ROUND);moveTo(path1,31.6f,2.5f);lineTo(path1,8.4f,2.5f);cubicTo(path1,5.1f,2.5f,2.5f,5.1f,2.5f,8.4f);lineTo(path1,2.5f,25.6f);cubicTo(path1,2.5f,28.9f,5.1f,31.5f,8.4f,31.5f);lineTo(path1,18.5f,31.5f);lineTo(path1,18.5f,35.9f);cubicTo(path1,18.5f,37.7f,20.6f,38.7f,21.9f,37.6f);lineTo(path1,29.5f,31.5f);lineTo(path1,31.6f,31.5f);cubicTo(path1,34.9f,31.5f,37.5f,28.9f,37.5f,25.6f);lineTo(path1,37.5f,8.4f);cubicTo(path1,37.5f,5.1f,34.9f,2.5f,31.6f,2.5f);path1.close();canvas.drawPath(path1,paintCopy);final Paint paintCopy0=obtainPaintCopy(looper,paintStroke);paintCopy0.setColor(colors[0x1]);applyStrokeWidth(paintCopy0,0x3);paintCopy0.setStrokeCap(Paint.Cap.ROUND);paintCopy0.setStrokeJoin(Paint.Join.ROUND);final Path path2=obtainPath(looper);moveTo(path2,10.5f,16.5f);lineTo(path2,22.5f,16.5f);canvas.drawPath(path2,paintCopy0);paintCopy0.setColor(colors[0x2]);applyStrokeWidth(paintCopy0,0x3);paintCopy0.setStrokeCap(Paint.Cap.ROUND);paintCopy0.setStrokeJoin(Paint.Join.ROUND);final Path path = obtainPath(looper);moveTo(path, 28.5f, 16.5f);lineTo(path, 29.5f, 16.5f);canvas.drawPath(path, paintCopy0);resetPools(looper);}

}
