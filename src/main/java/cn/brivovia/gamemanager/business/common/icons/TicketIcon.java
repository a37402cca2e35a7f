/*
 * Draws a 48 by 48 icon from two arrow shapes with the same outline: one at the top right, and a
 * copy turned half a turn into the bottom left. The first two translations cancel, and a third
 * matrix reflects the second shape through the point (13, 35). Three saves are pushed and popped,
 * and all objects come from the looper passed to recycleForLooper at the end.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class TicketIcon extends SvgElement {
  public TicketIcon() {
    flags = 0;
    this.width = 48;
    this.height = 48;
    this.minSdk = 0;
    this.colors = new int[]{0xffffffff,0xffffffff};
  }

  @Override
  public void draw(Object... objects) {
    final Canvas canvas = (Canvas) objects[0];
    final Looper looper = (Looper) objects[1];

    // matrix0 and matrix1 cancel, so the first path draws at its own coordinates.
    final Matrix matrix0 = obtainMatrix(looper)
    ;preTranslate(matrix0 ,-640.0f,-1064.0f);
    final Matrix matrix1 = obtainMatrix(looper)
    ;preTranslate(matrix1 ,640.0f,1064.0f);
    // Translating, negating both axes and translating back maps (x, y) to (26 - x, 70 - y); for
    // example, the path0 point (15.2, 30.0) lands at (10.8, 40.0).
    final Matrix matrix2 = obtainMatrix(looper)
    ;preTranslate(matrix2 ,13.0f,35.0f);
    ;preScale(matrix2 ,-1.0f,-1.0f);
    ;preTranslate(matrix2 ,-13.0f,-35.0f);

    final Paint fillPaint = obtainPaint(looper)
    ;setPaintFlags(fillPaint ,389);
    ;setPaintStyle(fillPaint ,Paint.Style.FILL);


    // These two saves and the later one are undone by the three restores at the end.
    saveCanvas(canvas);
    concatCanvas(canvas, matrix0);
    saveCanvas(canvas);
    concatCanvas(canvas, matrix1);

    final Paint fillPaint0 = copyPaint(looper, fillPaint)
    ;setPaintColor(fillPaint0 ,colors[0]);
    final Path path = obtainPath(looper)
    ;moveTo(path ,37.2f,8.0f);
    lineTo(path , 28.0f,8.0f);
    cubicTo(path , 26.9f,8.0f, 26.0f,7.1f, 26.0f,6.0f);
    cubicTo(path , 26.0f,4.9f, 26.9f,4.0f, 28.0f,4.0f);
    lineTo(path , 42.0f,4.0f);
    cubicTo(path , 43.1f,4.0f, 44.0f,4.9f, 44.0f,6.0f);
    lineTo(path , 44.0f,20.0f);
    cubicTo(path , 44.0f,21.1f, 43.1f,22.0f, 42.0f,22.0f);
    cubicTo(path , 40.9f,22.0f, 40.0f,21.1f, 40.0f,20.0f);
    lineTo(path , 40.0f,10.8f);
    lineTo(path , 29.3f,21.5f);
    cubicTo(path , 28.6f,22.3f, 27.3f,22.3f, 26.5f,21.5f);
    cubicTo(path , 25.7f,20.7f, 25.7f,19.4f, 26.5f,18.7f);
    lineTo(path , 37.2f,8.0f);
    closePath(path);
    ;setFillType(path ,Path.FillType.WINDING);
    drawPath(canvas, path, fillPaint0);

    // This save limits matrix2 to path0 only, since the first path is already drawn without it.
    // The shared paint is recolored with colors[1] before path0 fills.
    saveCanvas(canvas)
    ;setPaintColor(fillPaint0 ,colors[1]);
    concatCanvas(canvas, matrix2);
    // Before the reflection, path0 is the first path shifted by about (-22, 22). After it, its
    // corner at (22.1, 26.0) lands near (3.9, 44.0), in the bottom left.
    final Path path0 = obtainPath(looper)
    ;moveTo(path0 ,15.2f,30.0f);
    lineTo(path0 , 6.1f,30.0f);
    cubicTo(path0 , 5.0f,30.0f, 4.1f,29.1f, 4.1f,28.0f);
    cubicTo(path0 , 4.1f,26.9f, 5.0f,26.0f, 6.1f,26.0f);
    lineTo(path0 , 20.1f,26.0f);
    cubicTo(path0 , 21.2f,26.0f, 22.1f,26.9f, 22.1f,28.0f);
    lineTo(path0 , 22.1f,42.0f);
    cubicTo(path0 , 22.1f,43.1f, 21.2f,44.0f, 20.1f,44.0f);
    cubicTo(path0 , 19.0f,44.0f, 18.1f,43.1f, 18.1f,42.0f);
    lineTo(path0 , 18.1f,32.8f);
    lineTo(path0 , 7.4f,43.5f);
    cubicTo(path0 , 6.6f,44.3f, 5.4f,44.3f, 4.6f,43.5f);
    cubicTo(path0 , 3.8f,42.7f, 3.8f,41.4f, 4.6f,40.7f);
    lineTo(path0 , 15.2f,30.0f);
    closePath(path0);
    ;setFillType(path0 ,Path.FillType.WINDING);
    drawPath(canvas, path0, fillPaint0);
    // The first restore drops matrix2, and the next two undo the cancelling translations.
    restoreCanvas(canvas)
    ;restoreCanvas(canvas);
    restoreCanvas(canvas);

    recycleForLooper(looper);
  }
}
