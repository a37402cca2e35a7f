/*
 * Draws a 36 by 36 icon as two rounded bars along the two diagonals, crossing at the center, each
 * filled with one colors entry. A single paint fills the first bar, is recolored, then fills the
 * second.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class SquareOutlineIcon extends SvgElement {
  public SquareOutlineIcon() {
    flags = 0;
    this.width = 36;
    this.height = 36;
    this.minSdk = 0;
    // Both entries are opaque white. With a translucent color, the center where the bars overlap
    // would be painted twice and come out more opaque.
    this.colors = new int[]{0xffffffff,0xffffffff};
  }

  @Override
  public void draw(Object... objects) {
    final Canvas canvas = (Canvas) objects[0];
    final Looper looper = (Looper) objects[1];

    final Paint fillPaint = obtainPaint(looper)
    ;setPaintFlags(fillPaint ,389);
    ;setPaintStyle(fillPaint ,Paint.Style.FILL);

    final Paint fillPaint0 = copyPaint(looper, fillPaint)
    ;setPaintColor(fillPaint0 ,colors[0]);
    final Path path = obtainPath(looper)
    ;moveTo(path ,2.3f,32.3f);
    lineTo(path , 32.3f,2.3f);
    cubicTo(path , 32.7f,1.9f, 33.3f,1.9f, 33.7f,2.3f);
    lineTo(path , 33.7f,2.3f);
    cubicTo(path , 34.1f,2.7f, 34.1f,3.3f, 33.7f,3.7f);
    lineTo(path , 3.7f,33.7f);
    cubicTo(path , 3.3f,34.1f, 2.7f,34.1f, 2.3f,33.7f);
    lineTo(path , 2.3f,33.7f);
    cubicTo(path , 1.9f,33.3f, 1.9f,32.7f, 2.3f,32.3f);
    closePath(path);
    ;setFillType(path ,Path.FillType.WINDING);
    drawPath(canvas, path, fillPaint0);

    // The first bar is already drawn, so recoloring the shared paint affects only the second.
    ;setPaintColor(fillPaint0 ,colors[1]);
    final Path path0 = obtainPath(looper)
    ;moveTo(path0 ,32.3f,33.7f);
    lineTo(path0 , 2.3f,3.7f);
    cubicTo(path0 , 1.9f,3.3f, 1.9f,2.7f, 2.3f,2.3f);
    lineTo(path0 , 2.3f,2.3f);
    cubicTo(path0 , 2.7f,1.9f, 3.3f,1.9f, 3.7f,2.3f);
    lineTo(path0 , 33.7f,32.3f);
    cubicTo(path0 , 34.1f,32.7f, 34.1f,33.3f, 33.7f,33.7f);
    lineTo(path0 , 33.7f,33.7f);
    cubicTo(path0 , 33.3f,34.1f, 32.7f,34.1f, 32.3f,33.7f);
    closePath(path0);
    ;setFillType(path0 ,Path.FillType.WINDING);
    drawPath(canvas, path0, fillPaint0);


    recycleForLooper(looper);
  }
}
