/*
 * Draws a 24 by 24 icon: a translucent filled disc inside a solid stroked ring, both centered at
 * (12, 12). Five nested translations are pushed before drawing and popped in reverse afterwards.
 * All drawing objects come from the looper passed in, which goes to recycleForLooper at the end.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class DoubleRingIcon extends SvgElement {
  public DoubleRingIcon() {
    flags = 0;
    this.width = 24;
    this.height = 24;
    this.minSdk = 0;
    // Both entries have the same RGB value. colors[0] has alpha 0x80, about half opacity, and
    // fills the disc. colors[1] is fully opaque and strokes the ring.
    this.colors = new int[]{0x80f96432,0xfff96432};
  }

  @Override
  public void draw(Object... objects) {
    final Canvas canvas = (Canvas) objects[0];
    final Looper looper = (Looper) objects[1];

    // The five translations sum to zero on each axis (x: -48 + 0 + 32 + 16 + 0 = 0, y: -1169 + 570
    // + 589 + 7 + 3 = 0), so both paths draw at their own coordinates.
    final Matrix matrix0 = obtainMatrix(looper)
    ;preTranslate(matrix0 ,-48.0f,-1169.0f);
    final Matrix matrix1 = obtainMatrix(looper)
    ;preTranslate(matrix1 ,0.0f,570.0f);
    final Matrix matrix2 = obtainMatrix(looper)
    ;preTranslate(matrix2 ,32.0f,589.0f);
    final Matrix matrix3 = obtainMatrix(looper)
    ;preTranslate(matrix3 ,16.0f,7.0f);
    final Matrix matrix4 = obtainMatrix(looper)
    ;preTranslate(matrix4 ,0.0f,3.0f);

    final Paint fillPaint = obtainPaint(looper)
    ;setPaintFlags(fillPaint ,389);
    ;setPaintStyle(fillPaint ,Paint.Style.FILL);

    final Paint strokePaint = obtainPaint(looper)
    ;setPaintFlags(strokePaint ,389);
    ;setPaintStyle(strokePaint ,Paint.Style.STROKE);

    final Paint strokePaint0 = copyPaint(looper, strokePaint)
    ;setStrokeWidth(strokePaint0 ,1.0f);


    // Each of these five saves pairs with one of the five restores after the ring; dropping one
    // would leave an extra save on the caller's canvas.
    saveCanvas(canvas);
    concatCanvas(canvas, matrix0);
    saveCanvas(canvas);
    concatCanvas(canvas, matrix1);
    saveCanvas(canvas);
    concatCanvas(canvas, matrix2);
    saveCanvas(canvas);
    concatCanvas(canvas, matrix3);
    saveCanvas(canvas);
    concatCanvas(canvas, matrix4);

    final Paint fillPaint0 = copyPaint(looper, fillPaint)
    ;setPaintColor(fillPaint0 ,colors[0]);
    // A circle of radius 6.5 built from four cubic segments.
    final Path path = obtainPath(looper)
    ;moveTo(path ,12.0f,5.5f);
    cubicTo(path , 15.6f,5.5f, 18.5f,8.4f, 18.5f,12.0f);
    cubicTo(path , 18.5f,15.6f, 15.6f,18.5f, 12.0f,18.5f);
    cubicTo(path , 8.4f,18.5f, 5.5f,15.6f, 5.5f,12.0f);
    cubicTo(path , 5.5f,8.4f, 8.4f,5.5f, 12.0f,5.5f);
    closePath(path);
    drawPath(canvas, path, fillPaint0);

    // The copy's stroke width of 1.0 is replaced by 2.5, so the ring of radius 9.8 covers radii
    // 8.55 to 11.05. Its outer edge reaches 23.05, inside the 24-unit box, and a gap of about 2
    // separates it from the disc.
    final Paint strokePaint1 = copyPaint(looper, strokePaint0)
    ;setPaintColor(strokePaint1 ,colors[1]);
    ;setStrokeWidth(strokePaint1 ,2.5f);
    final Path path0 = obtainPath(looper)
    ;moveTo(path0 ,12.0f,2.2f);
    cubicTo(path0 , 17.4f,2.2f, 21.8f,6.6f, 21.8f,12.0f);
    cubicTo(path0 , 21.8f,17.4f, 17.4f,21.8f, 12.0f,21.8f);
    cubicTo(path0 , 6.6f,21.8f, 2.2f,17.4f, 2.2f,12.0f);
    cubicTo(path0 , 2.2f,6.6f, 6.6f,2.2f, 12.0f,2.2f);
    closePath(path0);
    drawPath(canvas, path0, strokePaint1);
    restoreCanvas(canvas);
    restoreCanvas(canvas);
    restoreCanvas(canvas);
    restoreCanvas(canvas);
    restoreCanvas(canvas);

    recycleForLooper(looper);
  }
}
