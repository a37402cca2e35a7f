/*
 * Draws a 48 by 48 icon: a filled circle with an outline, and a glyph of two filled subpaths
 * placed inside it. Each of three translations is concatenated after a canvas save, and three
 * restores at the end return the caller's matrix unchanged. Paints, matrices and paths are
 * obtained with the looper, and resetPools is called last.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgIcon;

/**
 * colors[0] fills the circle, colors[1] outlines it and colors[2] fills the glyph. onChange reads
 * all three indices.
 */
public final class CircleCutoutIcon extends SvgIcon{public CircleCutoutIcon(){alpha=0x0;width=0x30;height=0x30;minSdkVersion=0x0;colors=new int[]{0xffffffff,0xffdddddd,0xffbbbbbb};}

/**
 * The outer and inner translations cancel: (-32,-41) then (32,41) is a net offset of 0, so the
 * circle keeps its own coordinates, centred at (24,24) with radius 23. The same path is filled and
 * then stroked, so the outline lies over the fill's edge. The glyph translation (12,11) moves the
 * glyph point (0.9,8.2) to (12.9,19.2). params must hold a Canvas, then a Looper.
 */
@Override public final void onChange(Object... params) {Canvas canvas=(Canvas) params[0x0];Looper looper=(Looper) params[0x1];Matrix matrixOuter=obtainMatrix(looper);translateMatrix(matrixOuter,-0x20,-0x29);Matrix matrixInner=obtainMatrix(looper);translateMatrix(matrixInner,0x20,0x29);Matrix matrixGlyph=obtainMatrix(looper);translateMatrix(matrixGlyph,0xc,0xb);Paint paintFill=obtainPaint(looper);paintFill.setFlags(0x185);paintFill.setStyle(Paint.Style.FILL);Paint paintStroke=obtainPaint(looper);paintStroke.setFlags(0x185);paintStroke.setStyle(Paint.Style.STROKE);Paint paintThinStroke=obtainPaintCopy(looper,paintStroke);applyStrokeWidth(paintThinStroke,0x1);canvas.save();canvas.concat(matrixOuter);canvas.save();canvas.concat(matrixInner);Paint paintCircleFill=obtainPaintCopy(looper,paintFill);Paint paintCircleStroke=obtainPaintCopy(looper,paintThinStroke);paintCircleFill.setColor(colors[0x0]);paintCircleStroke.setColor(colors[0x1]);applyStrokeWidth(paintCircleStroke,0x2);Path path1=obtainPath(looper);moveTo(path1,24,1);cubicTo(path1,36.7f,1,47,11.3f,47,24);cubicTo(path1,47,36.7f,36.7f,47,24,47);cubicTo(path1,11.3f,47,1,36.7f,1,24);cubicTo(path1,1,11.3f,11.3f,1,24,1);path1.close();canvas.drawPath(path1,paintCircleFill);canvas.drawPath(path1,paintCircleStroke);canvas.save();canvas.concat(matrixGlyph);Paint paintGlyph=obtainPaintCopy(looper,paintFill);paintGlyph.setColor(colors[0x2]);Path pathGlyph=obtainPath(looper);moveTo(pathGlyph,13.8f,7.4f);lineTo(pathGlyph,19.7f,7.4f);cubicTo(pathGlyph,20.9f,7.4f,22,8,22.7f,8.9f);cubicTo(pathGlyph,23.4f,9.8f,23.7f,11,23.4f,12.2f);lineTo(pathGlyph,21.4f,20.2f);cubicTo(pathGlyph,21,21.8f,19.5f,23,17.8f,23);lineTo(pathGlyph,6.5f,23);lineTo(pathGlyph,6.5f,8.4f);lineTo(pathGlyph,8.4f,8.4f);lineTo(pathGlyph,8.4f,7.4f);lineTo(pathGlyph,13.8f,7.4f);lineTo(pathGlyph,12.6f,9.1f);lineTo(pathGlyph,6.5f,8.9f);lineTo(pathGlyph,6.5f,7.8f);lineTo(pathGlyph,12.1f,1.6f);cubicTo(pathGlyph,12.7f,0.9f,13.8f,0.9f,14.6f,1.5f);cubicTo(pathGlyph,15.3f,2.1f,15.6f,2.9f,15.6f,3.8f);cubicTo(pathGlyph,15.6f,4.4f,15.5f,5,15.1f,5.6f);lineTo(pathGlyph,13.8f,7.4f);lineTo(pathGlyph,13.8f,7.4f);pathGlyph.close();moveTo(pathGlyph,1.8f,8.2f);lineTo(pathGlyph,4.7f,8.2f);lineTo(pathGlyph,4.7f,23);lineTo(pathGlyph,1.8f,23);cubicTo(pathGlyph,1.3f,23,0.9f,22.6f,0.9f,22.1f);lineTo(pathGlyph,0.9f,9.1f);cubicTo(pathGlyph,0.9f,8.6f,1.3f,8.2f,1.8f,8.2f);pathGlyph.close();pathGlyph.setFillType(Path.FillType.WINDING);canvas.drawPath(pathGlyph,paintGlyph);canvas.restore();canvas.restore();canvas.restore();resetPools(looper);}

}
