/*
 * Draws a 36 by 36 icon as one white path made of four separate contours, one in each corner. Each
 * contour is an L of two bars with a diagonal bar running from where they meet out to the corner.
 * No matrices or canvas saves are used, so the path coordinates apply as they are. Paints and the
 * path come from the looper that recycleForLooper receives at the end.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ExpandIcon extends SvgElement {
  public ExpandIcon() {
    flags = 0;
    this.width = 36;
    this.height = 36;
    this.minSdk = 0;
    // draw never reads colors; it sets a fixed white on the paint, so changing colors[0] does not
    // change what is drawn.
    this.colors = new int[]{0xff000000};
  }

  @Override
  public void draw(Object... objects) {
    final Canvas canvas = (Canvas) objects[0];
    final Looper looper = (Looper) objects[1];

    final Paint fillPaint = obtainPaint(looper)
    ;setPaintFlags(fillPaint ,389);
    ;setPaintStyle(fillPaint ,Paint.Style.FILL);

    final Paint fillPaint0 = copyPaint(looper, fillPaint)
    ;setPaintColor(fillPaint0 ,0xffffffff);
    final Path path = obtainPath(looper)
    ;moveTo(path ,11.0f,2.0f);
    cubicTo(path , 10.4f,2.0f, 10.0f,2.4f, 10.0f,3.0f);
    lineTo(path , 10.0f,8.7f);
    lineTo(path , 3.8f,2.5f);
    cubicTo(path , 3.4f,2.1f, 2.8f,2.1f, 2.4f,2.5f);
    cubicTo(path , 2.0f,2.9f, 2.0f,3.5f, 2.4f,3.9f);
    lineTo(path , 8.5f,10.0f);
    lineTo(path , 3.0f,10.0f);
    cubicTo(path , 2.4f,10.0f, 2.0f,10.4f, 2.0f,11.0f);
    cubicTo(path , 2.0f,11.6f, 2.4f,12.0f, 3.0f,12.0f);
    lineTo(path , 10.9f,12.0f);
    cubicTo(path , 10.9f,12.0f, 10.9f,12.0f, 10.9f,12.0f);
    lineTo(path , 11.0f,12.0f);
    cubicTo(path , 11.6f,12.0f, 12.0f,11.6f, 12.0f,11.0f);
    lineTo(path , 12.0f,3.0f);
    cubicTo(path , 12.0f,2.4f, 11.6f,2.0f, 11.0f,2.0f);
    closePath(path);
    // Mirror of the first contour across x = 18: its bars meet at (24, 12) and its diagonal runs
    // to the top-right corner.
    moveTo(path , 25.0f,12.0f);
    lineTo(path , 25.1f,12.0f);
    cubicTo(path , 25.1f,12.0f, 25.1f,12.0f, 25.1f,12.0f);
    lineTo(path , 33.0f,12.0f);
    cubicTo(path , 33.6f,12.0f, 34.0f,11.6f, 34.0f,11.0f);
    cubicTo(path , 34.0f,10.4f, 33.6f,10.0f, 33.0f,10.0f);
    lineTo(path , 27.5f,10.0f);
    lineTo(path , 33.6f,3.9f);
    cubicTo(path , 34.0f,3.5f, 34.0f,2.9f, 33.6f,2.5f);
    cubicTo(path , 33.2f,2.1f, 32.6f,2.1f, 32.2f,2.5f);
    lineTo(path , 26.0f,8.7f);
    lineTo(path , 26.0f,3.0f);
    cubicTo(path , 26.0f,2.4f, 25.6f,2.0f, 25.0f,2.0f);
    cubicTo(path , 24.4f,2.0f, 24.0f,2.4f, 24.0f,3.0f);
    lineTo(path , 24.0f,11.0f);
    cubicTo(path , 24.0f,11.6f, 24.5f,12.0f, 25.0f,12.0f);
    closePath(path);
    // Mirror of the first contour across y = 18, with its bars meeting at (12, 24).
    moveTo(path , 11.0f,24.0f);
    lineTo(path , 3.0f,24.0f);
    cubicTo(path , 2.4f,24.0f, 2.0f,24.4f, 2.0f,25.0f);
    cubicTo(path , 2.0f,25.6f, 2.4f,26.0f, 3.0f,26.0f);
    lineTo(path , 8.5f,26.0f);
    lineTo(path , 2.4f,32.1f);
    cubicTo(path , 2.0f,32.5f, 2.0f,33.1f, 2.4f,33.5f);
    cubicTo(path , 2.8f,33.9f, 3.4f,33.9f, 3.8f,33.5f);
    lineTo(path , 10.0f,27.3f);
    lineTo(path , 10.0f,33.0f);
    cubicTo(path , 10.0f,33.6f, 10.3f,34.0f, 10.8f,34.0f);
    cubicTo(path , 11.4f,34.0f, 12.0f,33.6f, 12.0f,33.0f);
    lineTo(path , 12.0f,25.0f);
    cubicTo(path , 12.0f,24.4f, 11.6f,24.0f, 11.0f,24.0f);
    closePath(path);
    // Bottom-right copy, with its bars meeting at (24, 24) and its diagonal running to (33.6,
    // 33.5).
    moveTo(path , 34.0f,25.0f);
    cubicTo(path , 34.0f,24.4f, 33.6f,24.0f, 33.0f,24.0f);
    lineTo(path , 25.0f,24.0f);
    cubicTo(path , 24.4f,24.0f, 24.0f,24.4f, 24.0f,25.0f);
    lineTo(path , 24.0f,33.0f);
    cubicTo(path , 24.0f,33.6f, 24.4f,34.0f, 25.0f,34.0f);
    cubicTo(path , 25.6f,34.0f, 26.0f,33.6f, 26.0f,33.0f);
    lineTo(path , 26.0f,27.3f);
    lineTo(path , 32.2f,33.5f);
    cubicTo(path , 32.6f,33.9f, 33.2f,33.9f, 33.6f,33.5f);
    cubicTo(path , 34.0f,33.1f, 34.0f,32.5f, 33.6f,32.1f);
    lineTo(path , 27.5f,26.0f);
    lineTo(path , 33.0f,26.0f);
    cubicTo(path , 33.6f,26.0f, 34.0f,25.6f, 34.0f,25.0f);
    closePath(path);
    // The four contours sit in separate quadrants and do not overlap, so EVEN_ODD fills each one
    // solid.
    ;setFillType(path ,Path.FillType.EVEN_ODD);
    drawPath(canvas, path, fillPaint0);


    recycleForLooper(looper);
  }
}
