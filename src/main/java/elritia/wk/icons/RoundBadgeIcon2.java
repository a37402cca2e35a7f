/*
 * Draws a 50 by 50 icon: a filled disc in colors[0], then, shifted by (10,10), a filled closed
 * shape, three short round-capped strokes and a small filled circle in the remaining colours. The
 * canvas is saved before the shift and restored after the last shape, and then resetPools is
 * called with the same looper.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgIcon;

/**
 * Six colours are read in this order: disc, shape, the three strokes, then the small circle.
 */
public final class RoundBadgeIcon2 extends SvgIcon{public RoundBadgeIcon2(){alpha=0x0;width=0x32;height=0x32;minSdkVersion=0x0;colors=new int[]{0xfff67b29,0xffffffff,0xffffffff,0xffffffff,0xffffffff,0xffffffff};}

/**
 * The disc path, centred at (25,25) with radius 25, touches all four edges of the 50-unit box.
 * paintBackground is reused, and its colour changes to colors[1] only after the disc is drawn, so
 * the disc keeps colors[0]. In the shifted space the strokes run from about x 22.8 to 28.5, so
 * after the offset they reach about x 38.5. The small circle's path, radius 4.5 about (16.5,15.5),
 * is never closed, but filling still closes it.
 */
@Override public final void onChange(Object... params) {Canvas canvas=(Canvas) params[0x0];Looper looper=(Looper) params[0x1];Matrix contentMatrix=obtainMatrix(looper);translateMatrix(contentMatrix,0xa,0xa);Paint paintFill=obtainPaint(looper);paintFill.setFlags(0x185);paintFill.setStyle(Paint.Style.FILL);Paint paintStroke=obtainPaint(looper);paintStroke.setFlags(0x185);paintStroke.setStyle(Paint.Style.STROKE);Paint paintThinStroke=obtainPaintCopy(looper,paintStroke);applyStrokeWidth(paintThinStroke,0x1);Paint paintBackground=obtainPaintCopy(looper,paintFill);paintBackground.setColor(colors[0x0]);Path path1=obtainPath(looper);moveTo(path1,25,0);cubicTo(path1,38.8f,0,50,11.2f,50,25);cubicTo(path1,50,38.8f,38.8f,50,25,50);cubicTo(path1,11.2f,50,0,38.8f,0,25);cubicTo(path1,0,11.2f,11.2f,0,25,0);path1.close();canvas.drawPath(path1,paintBackground);canvas.save();canvas.concat(contentMatrix);paintBackground.setColor(colors[0x1]);Path pathShape=obtainPath(looper);moveTo(pathShape,8,8);lineTo(pathShape,1.1f,8);cubicTo(pathShape,0.5f,8,0,8.5f,0,9.1f);lineTo(pathShape,0,21.9f);cubicTo(pathShape,0,22.5f,0.5f,23,1.1f,23);lineTo(pathShape,8,23);lineTo(pathShape,15.2f,28.8f);cubicTo(pathShape,16.3f,29.7f,18,28.9f,18,27.4f);lineTo(pathShape,18,3.6f);cubicTo(pathShape,18,2.1f,16.3f,1.3f,15.2f,2.2f);lineTo(pathShape,8,8);pathShape.close();pathShape.setFillType(Path.FillType.EVEN_ODD);canvas.drawPath(pathShape,paintBackground);Paint paintStroke5=obtainPaintCopy(looper,paintThinStroke);paintStroke5.setColor(colors[0x2]);applyStrokeWidth(paintStroke5,0x3);paintStroke5.setStrokeCap(Paint.Cap.ROUND);Path pathLine1=obtainPath(looper);moveTo(pathLine1,24.5f,15.5f);lineTo(pathLine1,28.5f,15.5f);canvas.drawPath(pathLine1,paintStroke5);paintStroke5.setColor(colors[0x3]);applyStrokeWidth(paintStroke5,0x3);paintStroke5.setStrokeCap(Paint.Cap.ROUND);Path pathLine2=obtainPath(looper);moveTo(pathLine2,22.8f,9.6f);lineTo(pathLine2,26.2f,7.4f);canvas.drawPath(pathLine2,paintStroke5);paintStroke5.setColor(colors[0x4]);applyStrokeWidth(paintStroke5,0x3);paintStroke5.setStrokeCap(Paint.Cap.ROUND);Path pathLine3=obtainPath(looper);moveTo(pathLine3,26.2f,23.6f);lineTo(pathLine3,22.8f,21.4f);canvas.drawPath(pathLine3,paintStroke5);Paint paintDot=obtainPaintCopy(looper,paintFill);paintDot.setColor(colors[0x5]);Path pathDot=obtainPath(looper);moveTo(pathDot,21,15.5f);cubicTo(pathDot,21,18,19,20,16.5f,20);cubicTo(pathDot,14,20,12,18,12,15.5f);cubicTo(pathDot,12,13,14,11,16.5f,11);cubicTo(pathDot,19,11,21,13,21,15.5f);pathDot.setFillType(Path.FillType.EVEN_ODD);canvas.drawPath(pathDot,paintDot);canvas.restore();resetPools(looper);}

}
