/*
 * Draws a 36 by 36 icon as one white path: a diagonal bar from corner to corner plus four shapes
 * on either side of it. Each shape stops a short distance from the bar, leaving a clear gap along
 * both of its edges. Path coordinates are used directly, and looper-obtained objects go back
 * through recycleForLooper at the end.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class PictureIcon extends SvgElement {
  public PictureIcon() {
    flags = 0;
    this.width = 36;
    this.height = 36;
    this.minSdk = 0;
    // draw never reads colors; the paint gets a literal white below.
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
    // Near the bar, the cut edges run along lines of constant x + y. Here (18.1, 21.3) and (12.9,
    // 26.5) both sum to 39.4, while the bar's lower edge is at 36.6, a gap of about 2.8.
    final Path path = obtainPath(looper)
    ;moveTo(path ,18.1f,30.1f);
    lineTo(path , 12.9f,26.5f);
    lineTo(path , 11.2f,28.2f);
    lineTo(path , 17.9f,32.7f);
    cubicTo(path , 18.2f,32.9f, 18.8f,33.1f, 19.1f,33.1f);
    cubicTo(path , 19.5f,33.1f, 20.1f,32.6f, 20.1f,32.1f);
    lineTo(path , 20.1f,19.3f);
    lineTo(path , 18.1f,21.3f);
    lineTo(path , 18.1f,30.1f);
    closePath(path);
    // Both right-hand arcs start at points such as (30.6, 8.7) and (26.5, 12.9), whose x + y is
    // about 39.3, the same clearance below the bar.
    moveTo(path , 30.6f,8.7f);
    lineTo(path , 29.1f,10.2f);
    cubicTo(path , 30.9f,12.4f, 31.9f,15.2f, 31.9f,18.1f);
    cubicTo(path , 31.9f,21.5f, 30.6f,24.7f, 28.1f,27.1f);
    cubicTo(path , 27.7f,27.5f, 27.7f,28.2f, 28.1f,28.6f);
    cubicTo(path , 28.3f,28.8f, 28.6f,28.9f, 28.9f,28.9f);
    cubicTo(path , 29.2f,28.9f, 29.4f,28.8f, 29.6f,28.6f);
    cubicTo(path , 32.5f,25.8f, 34.1f,22.1f, 34.1f,18.0f);
    cubicTo(path , 34.1f,14.7f, 32.8f,11.4f, 30.6f,8.7f);
    closePath(path);
    // This contour is cut along x + y = 31, at (6.9, 24.1) and (20.1, 10.9), about 2.8 above the
    // bar's upper edge at 33.8.
    moveTo(path , 4.1f,26.1f);
    lineTo(path , 4.9f,26.1f);
    lineTo(path , 6.9f,24.1f);
    lineTo(path , 4.2f,24.1f);
    lineTo(path , 4.2f,13.1f);
    lineTo(path , 8.2f,13.1f);
    cubicTo(path , 8.8f,13.1f, 9.6f,12.8f, 10.0f,12.4f);
    lineTo(path , 18.1f,6.1f);
    lineTo(path , 18.1f,12.9f);
    lineTo(path , 20.1f,10.9f);
    lineTo(path , 20.1f,4.1f);
    cubicTo(path , 20.1f,3.7f, 19.4f,3.1f, 18.9f,3.1f);
    cubicTo(path , 18.6f,3.1f, 18.2f,3.2f, 17.9f,3.5f);
    lineTo(path , 8.1f,11.2f);
    lineTo(path , 4.1f,11.2f);
    cubicTo(path , 2.8f,11.2f, 2.1f,11.8f, 2.1f,13.1f);
    lineTo(path , 2.1f,24.0f);
    cubicTo(path , 2.1f,25.2f, 2.8f,26.1f, 4.1f,26.1f);
    closePath(path);
    moveTo(path , 26.5f,12.9f);
    lineTo(path , 25.0f,14.4f);
    cubicTo(path , 25.8f,15.5f, 26.3f,16.8f, 26.3f,18.1f);
    cubicTo(path , 26.3f,20.0f, 25.4f,21.9f, 23.8f,23.0f);
    cubicTo(path , 23.3f,23.4f, 23.2f,24.0f, 23.5f,24.5f);
    cubicTo(path , 23.7f,24.8f, 24.0f,25.0f, 24.4f,25.0f);
    cubicTo(path , 24.6f,25.0f, 24.8f,24.9f, 25.0f,24.8f);
    cubicTo(path , 27.1f,23.2f, 28.4f,20.7f, 28.4f,18.1f);
    cubicTo(path , 28.4f,16.2f, 27.7f,14.4f, 26.5f,12.9f);
    closePath(path);
    // The bar runs between x + y = 33.8 and 36.6, about 2 units thick.
    moveTo(path , 31.4f,2.4f);
    lineTo(path , 2.4f,31.4f);
    lineTo(path , 3.8f,32.8f);
    lineTo(path , 32.8f,3.8f);
    lineTo(path , 31.4f,2.4f);
    closePath(path);
    // No contour crosses another, so EVEN_ODD leaves each one solid.
    ;setFillType(path ,Path.FillType.EVEN_ODD);
    drawPath(canvas, path, fillPaint0);


    recycleForLooper(looper);
  }
}
