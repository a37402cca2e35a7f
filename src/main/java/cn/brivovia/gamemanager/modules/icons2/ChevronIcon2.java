/*
 * Strokes one chevron, a two-segment polyline, in a 60 by 60 box using one color. Four nested
 * canvas saves each apply one matrix. The first three cancel out and the fourth mirrors the shape.
 * Four matching restores return the canvas to the caller's state before the looper's objects are
 * released.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ChevronIcon2 extends SvgElement {
  public ChevronIcon2() {
    this.flags = 0;
    this.width = 60;
    this.height = 60;
    this.minSdk = 0;
    this.colors = new int[] {-1};
  }
  
  @Override
  public void draw(Object... paramVarArgs) {
    Canvas canvas = (Canvas)paramVarArgs[0];
    Looper looper = (Looper)paramVarArgs[1];
    Matrix matrix2 = obtainMatrix(looper);
    preTranslate(matrix2, -644.0F, -68.0F);
    Matrix matrix3 = obtainMatrix(looper);
    preTranslate(matrix3, 0.0F, 48.0F);
    Matrix matrix1 = obtainMatrix(looper);
    // The three translations sum to zero on each axis (-644 + 0 + 644 and -68 + 48 + 20), so
    // together they leave coordinates unchanged.
    preTranslate(matrix1, 644.0F, 20.0F);
    // mirror horizontally around the icon's center
    Matrix matrix = obtainMatrix(looper);
    preTranslate(matrix, 30.5F, 30.0F);
    preScale(matrix, -1.0F, 1.0F);
    // Mirroring about x = 30.5 maps x to 61 - x. The vertex at (22, 30) moves to (39, 30) and both
    // arm ends move from x 39 to x 22, so the point faces right.
    preTranslate(matrix, -30.5F, -30.0F);
    Paint paint1 = obtainPaint(looper);
    setPaintFlags(paint1, 389);
    setPaintStyle(paint1, Paint.Style.STROKE);
    Paint paint2 = copyPaint(looper, paint1);
    // paint3 overrides this width to 3 below, and only paint3 is used to draw.
    setStrokeWidth(paint2, 1.0F);
    saveCanvas(canvas);
    concatCanvas(canvas, matrix2);
    saveCanvas(canvas);
    concatCanvas(canvas, matrix3);
    saveCanvas(canvas);
    concatCanvas(canvas, matrix1);
    saveCanvas(canvas);
    Paint paint3 = copyPaint(looper, paint2);
    setPaintColor(paint3, this.colors[0]);
    setStrokeWidth(paint3, 3.0F);
    setStrokeCap(paint3, Paint.Cap.ROUND);
    concatCanvas(canvas, matrix);
    Path path = obtainPath(looper);
    moveTo(path, 39.0F, 13.0F);
    lineTo(path, 22.0F, 30.0F);
    lineTo(path, 39.0F, 47.0F);
    setFillType(path, Path.FillType.WINDING);
    drawPath(canvas, path, paint3);
    // There is one restore per save; dropping one would leave a transform on the caller's canvas.
    restoreCanvas(canvas);
    restoreCanvas(canvas);
    restoreCanvas(canvas);
    restoreCanvas(canvas);
    recycleForLooper(looper);
  }
}
