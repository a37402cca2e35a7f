/*
 * Draws a 20 by 20 icon as one stroked circle in colors[0].
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgIcon;

public final class OutlineCircleIcon extends SvgIcon{public OutlineCircleIcon(){alpha=0x0;width=0x14;height=0x14;minSdkVersion=0x0;colors=new int[]{0xfff97219};}

/**
 * The four cubics trace a circle of radius 8 about (10,10), which leaves 2 units of the 20-unit
 * box on each side for the width-value-4 stroke. The paint style is STROKE, so the centre stays
 * empty.
 */
@Override public final void onChange(Object... params) {Canvas canvas=(Canvas) params[0x0];Looper looper=(Looper) params[0x1];Paint paintFill=obtainPaint(looper);paintFill.setFlags(0x185);paintFill.setStyle(Paint.Style.STROKE);Paint paintStroke=obtainPaintCopy(looper,paintFill);applyStrokeWidth(paintStroke,0x1);Paint paintCopy=obtainPaintCopy(looper,paintStroke);paintCopy.setColor(colors[0x0]);applyStrokeWidth(paintCopy,0x4);Path path1=obtainPath(looper);moveTo(path1,10,2);cubicTo(path1,14.4f,2,18,5.6f,18,10);cubicTo(path1,18,14.4f,14.4f,18,10,18);cubicTo(path1,5.6f,18,2,14.4f,2,10);cubicTo(path1,2,5.6f,5.6f,2,10,2);path1.close();canvas.drawPath(path1,paintCopy);resetPools(looper);}

}
