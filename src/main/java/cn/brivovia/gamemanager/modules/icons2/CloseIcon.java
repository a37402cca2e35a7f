/*
 * Strokes an X of two crossing 18-unit lines with round caps in a 40 by 40 box, in one gray color,
 * shifted by (11, 11) inside a single save and restore.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CloseIcon extends SvgElement {
  public CloseIcon() {
    this.flags = 0;
    this.width = 40;
    this.height = 40;
    this.minSdk = 0;
    this.colors = new int[] {-6710887};
  }
  
  @Override
  public void draw(Object... paramVarArgs) {
    Canvas canvas = (Canvas)paramVarArgs[0];
    Looper looper = (Looper)paramVarArgs[1];
    Matrix matrix = obtainMatrix(looper);
    // Moves the X to span 11 to 29 on both axes, centered on (20, 20).
    preTranslate(matrix, 11.0F, 11.0F);
    Paint paint3 = obtainPaint(looper);
    setPaintFlags(paint3, 389);
    setPaintStyle(paint3, Paint.Style.STROKE);
    Paint paint1 = copyPaint(looper, paint3);
    setStrokeWidth(paint1, 1.0F);
    saveCanvas(canvas);
    Paint paint2 = copyPaint(looper, paint1);
    setPaintColor(paint2, this.colors[0]);
    setStrokeWidth(paint2, 3.0F);
    setStrokeCap(paint2, Paint.Cap.ROUND);
    concatCanvas(canvas, matrix);
    // paint1 is replaced by a copy of the final stroke paint, so both lines are drawn at width 3
    // with round caps in colors[0].
    paint1 = copyPaint(looper, paint2);
    Path path = obtainPath(looper);
    moveTo(path, 18.0F, 0.0F);
    lineTo(path, 0.0F, 18.0F);
    drawPath(canvas, path, paint1);
    // A fresh path is obtained for the second diagonal, so the first line is not added to it and
    // drawn again.
    path = obtainPath(looper);
    moveTo(path, 0.0F, 0.0F);
    lineTo(path, 18.0F, 18.0F);
    drawPath(canvas, path, paint1);
    restoreCanvas(canvas);
    recycleForLooper(looper);
  }
}
