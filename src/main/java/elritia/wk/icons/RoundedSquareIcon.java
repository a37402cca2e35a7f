/*
 * Draws a 114 by 114 icon filled with colors[0]: a square with a rounded-bottom shape cut out of
 * it.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgIcon;

public final class RoundedSquareIcon extends SvgIcon{public RoundedSquareIcon(){alpha=0x0;width=0x72;height=0x72;minSdkVersion=0x0;colors=new int[]{0xffffffff};}

/**
 * The three translations add up to (-18, -4), so the outer square (18,4)-(132,118) lands on
 * (0,0)-(114,114), the whole icon. The square runs clockwise and the inner subpath runs
 * counter-clockwise. Under WINDING, a point such as (75,60) that lies inside both has winding +1-1
 * = 0 and is left empty.
 */
@Override public final void onChange(Object... params) {Canvas canvas=(Canvas) params[0x0];Looper looper=(Looper) params[0x1];Matrix matrixOuter=obtainMatrix(looper);translateMatrix(matrixOuter,-0x22,-0xfa);Matrix matrixMiddle=obtainMatrix(looper);translateMatrix(matrixMiddle,0,0x88);Matrix matrixInner=obtainMatrix(looper);translateMatrix(matrixInner,0x10,0x6e);Paint paintFill=obtainPaint(looper);paintFill.setFlags(0x185);paintFill.setStyle(Paint.Style.FILL);canvas.save();Paint paintStroke=obtainPaintCopy(looper,paintFill);paintStroke.setColor(colors[0x0]);canvas.concat(matrixOuter);canvas.save();canvas.concat(matrixMiddle);canvas.save();canvas.concat(matrixInner);Paint paintShape=obtainPaintCopy(looper,paintStroke);Path path1=obtainPath(looper);moveTo(path1,18,4);lineTo(path1,132,4);lineTo(path1,132,118);lineTo(path1,18,118);lineTo(path1,18,4);path1.close();moveTo(path1,46,6);cubicTo(path1,31.6f,6,20,17.6f,20,32);lineTo(path1,20,61);cubicTo(path1,20,91.4f,44.6f,116,75,116);cubicTo(path1,105.4f,116,130,91.4f,130,61);cubicTo(path1,130,30.6f,105.4f,6,75,6);lineTo(path1,46,6);path1.close();path1.setFillType(Path.FillType.WINDING);canvas.drawPath(path1,paintShape);canvas.restore();canvas.restore();canvas.restore();resetPools(looper);}

}
