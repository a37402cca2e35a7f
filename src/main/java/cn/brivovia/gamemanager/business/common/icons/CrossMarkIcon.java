/*
 * Draws a 48 by 48 icon as one filled path in the color from colors[0]. draw takes a Canvas and a
 * Looper from its arguments and gets its matrices, paints and path through that looper. It pushes
 * three canvas saves with translations, fills the path, pops the same three saves, and ends with
 * recycleForLooper on the same looper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class CrossMarkIcon extends SvgElement {
  /**
   * Sets the size to 48 by 48 and gives colors one entry; draw reads colors[0], so an empty array
   * here would make draw throw.
   */
  public CrossMarkIcon() {
    flags = 0;
    this.width = 48;
    this.height = 48;
    this.minSdk = 0;
    this.colors = new int[]{0xffffffff};
  }

  @Override
  public void draw(Object... objects) {
    final Canvas canvas = (Canvas) objects[0];
    final Looper looper = (Looper) objects[1];

    // The first two translations cancel, so the net offset is matrix2's (3, 2.7): the path point
    // (20.3, 0.6) lands at (23.3, 3.3), and the path's x range of 0 to 43.1 becomes 3 to 46.1,
    // inside the 48-wide box.
    final Matrix matrix0 = obtainMatrix(looper)
    ;preTranslate(matrix0 ,-24.0f,-1172.0f);
    final Matrix matrix1 = obtainMatrix(looper)
    ;preTranslate(matrix1 ,24.0f,1172.0f);
    final Matrix matrix2 = obtainMatrix(looper)
    ;preTranslate(matrix2 ,3.0f,2.7f);

    final Paint fillPaint = obtainPaint(looper)
    ;setPaintFlags(fillPaint ,389);
    ;setPaintStyle(fillPaint ,Paint.Style.FILL);


    // Each of these three saves is matched by one of the three restores at the end. matrix2 is
    // concatenated after the last save without a save of its own, so the first of those restores
    // undoes it too.
    saveCanvas(canvas);
    concatCanvas(canvas, matrix0);
    saveCanvas(canvas);
    concatCanvas(canvas, matrix1);
    saveCanvas(canvas);

    final Paint fillPaint0 = copyPaint(looper, fillPaint)
    ;setPaintColor(fillPaint0 ,colors[0]);
    concatCanvas(canvas, matrix2);

    final Paint fillPaint1 = copyPaint(looper, fillPaint0);
    // The path holds three contours: an outer outline, an inner outline traced the opposite way,
    // and a separate cross of two bars on the right.
    final Path path = obtainPath(looper)
    ;moveTo(path ,20.3f,0.6f);
    cubicTo(path , 22.1f,-0.6f, 24.6f,0.0f, 25.8f,1.9f);
    cubicTo(path , 26.2f,2.5f, 26.4f,3.3f, 26.4f,4.0f);
    lineTo(path , 26.4f,4.0f);
    lineTo(path , 26.4f,38.8f);
    cubicTo(path , 26.4f,41.0f, 24.6f,42.8f, 22.4f,42.8f);
    cubicTo(path , 21.6f,42.8f, 20.9f,42.6f, 20.3f,42.2f);
    lineTo(path , 20.3f,42.2f);
    lineTo(path , 9.3f,35.3f);
    lineTo(path , 3.0f,35.3f);
    cubicTo(path , 1.4f,35.3f, 0.1f,34.0f, 0.0f,32.5f);
    lineTo(path , 0.0f,32.5f);
    lineTo(path , 0.0f,32.3f);
    lineTo(path , 0.0f,11.3f);
    cubicTo(path , 0.0f,9.6f, 1.3f,8.3f, 3.0f,8.3f);
    lineTo(path , 3.0f,8.3f);
    lineTo(path , 8.0f,8.3f);
    closePath(path);
    // This contour runs opposite to the outer one, so under the WINDING fill set below its
    // interior nets to zero and stays empty, leaving only the band between the two outlines
    // filled.
    moveTo(path , 22.4f,4.0f);
    lineTo(path , 9.6f,12.0f);
    cubicTo(path , 9.3f,12.2f, 8.9f,12.3f, 8.5f,12.3f);
    lineTo(path , 8.5f,12.3f);
    lineTo(path , 4.0f,12.3f);
    lineTo(path , 4.0f,31.3f);
    lineTo(path , 9.8f,31.3f);
    cubicTo(path , 10.1f,31.3f, 10.5f,31.4f, 10.7f,31.5f);
    lineTo(path , 10.7f,31.5f);
    lineTo(path , 10.9f,31.6f);
    lineTo(path , 22.4f,38.8f);
    lineTo(path , 22.4f,4.0f);
    closePath(path);
    // The cross spans x 28.8 to 43.1 and the outline ends at x 26.4, so the cross fills as a
    // separate shape.
    moveTo(path , 32.3f,14.5f);
    lineTo(path , 32.4f,14.6f);
    lineTo(path , 35.9f,18.1f);
    lineTo(path , 39.5f,14.6f);
    lineTo(path , 39.6f,14.5f);
    cubicTo(path , 40.4f,13.8f, 41.6f,13.8f, 42.3f,14.6f);
    cubicTo(path , 43.1f,15.4f, 43.1f,16.6f, 42.3f,17.4f);
    lineTo(path , 42.3f,17.4f);
    lineTo(path , 38.8f,20.9f);
    lineTo(path , 42.3f,24.5f);
    cubicTo(path , 43.1f,25.3f, 43.1f,26.5f, 42.3f,27.3f);
    cubicTo(path , 41.6f,28.1f, 40.4f,28.1f, 39.6f,27.4f);
    lineTo(path , 39.5f,27.3f);
    lineTo(path , 35.9f,23.8f);
    lineTo(path , 32.4f,27.3f);
    lineTo(path , 32.3f,27.4f);
    cubicTo(path , 31.5f,28.1f, 30.3f,28.1f, 29.6f,27.3f);
    cubicTo(path , 28.8f,26.5f, 28.8f,25.3f, 29.6f,24.5f);
    lineTo(path , 29.6f,24.5f);
    lineTo(path , 33.1f,20.9f);
    lineTo(path , 29.6f,17.4f);
    cubicTo(path , 28.8f,16.6f, 28.8f,15.4f, 29.6f,14.6f);
    cubicTo(path , 30.3f,13.8f, 31.5f,13.8f, 32.3f,14.5f);
    closePath(path);
    ;setFillType(path ,Path.FillType.WINDING);
    drawPath(canvas, path, fillPaint1);
    restoreCanvas(canvas)
    ;restoreCanvas(canvas);
    restoreCanvas(canvas);


    // Runs last, after the fill, with the same looper that every matrix, paint and path above came
    // from.
    recycleForLooper(looper);
  }
}
