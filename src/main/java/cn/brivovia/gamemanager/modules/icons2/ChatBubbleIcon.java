/*
 * Draws a 48 by 48 speech bubble outline with a smile inside, filled in a single color. The
 * constructor fixes the size and a one-entry color table. draw builds one path of three closed
 * contours and fills it once, and the nonzero winding rule cuts the inner hole while keeping the
 * smile solid.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ChatBubbleIcon extends SvgElement {
  public ChatBubbleIcon() {
    this.flags = 0;
    this.width = 48;
    this.height = 48;
    this.minSdk = 0;
    // colors[0] is the only fill color draw reads; -1 as an ARGB int is opaque white.
    this.colors = new int[] {-1};
  }
  
  @Override
  public void draw(Object... paramVarArgs) {
    // draw needs a Canvas at index 0 and a Looper at index 1; a shorter argument array throws
    // ArrayIndexOutOfBoundsException, and other types throw ClassCastException.
    Canvas canvas = (Canvas)paramVarArgs[0];
    Looper looper = (Looper)paramVarArgs[1];
    Paint paint2 = obtainPaint(looper);
    setPaintFlags(paint2, 389);
    setPaintStyle(paint2, Paint.Style.FILL);
    Paint paint1 = copyPaint(looper, paint2);
    setPaintColor(paint1, this.colors[0]);
    Path path = obtainPath(looper);
    // The outer contour turns clockwise: it runs round the rounded corners, with a downward tail
    // between x 15.5 and x 32.2 whose tip is near (23.9, 45.5).
    moveTo(path, 39.0F, 3.5F);
    cubicTo(path, 40.8F, 3.5F, 42.4F, 4.2F, 43.6F, 5.4F);
    cubicTo(path, 44.8F, 6.6F, 45.5F, 8.2F, 45.5F, 9.9F);
    lineTo(path, 45.5F, 32.7F);
    cubicTo(path, 45.5F, 34.4F, 44.8F, 36.1F, 43.6F, 37.3F);
    cubicTo(path, 42.4F, 38.5F, 40.8F, 39.2F, 39.0F, 39.2F);
    lineTo(path, 32.2F, 39.2F);
    lineTo(path, 26.3F, 45.1F);
    cubicTo(path, 25.1F, 46.3F, 23.3F, 46.4F, 21.9F, 45.5F);
    lineTo(path, 21.7F, 45.3F);
    lineTo(path, 21.5F, 45.1F);
    lineTo(path, 15.5F, 39.2F);
    lineTo(path, 8.7F, 39.2F);
    cubicTo(path, 5.3F, 39.2F, 2.4F, 36.5F, 2.3F, 33.0F);
    lineTo(path, 2.3F, 32.7F);
    lineTo(path, 2.3F, 9.9F);
    cubicTo(path, 2.2F, 6.4F, 5.1F, 3.5F, 8.7F, 3.5F);
    closePath(path);
    // The inner contour runs the other way, leftward along its top edge, so under WINDING its
    // interior sums to zero and stays unfilled. This leaves an outline band about 3.7 to 3.8 units
    // wide.
    moveTo(path, 39.0F, 7.3F);
    lineTo(path, 8.7F, 7.3F);
    cubicTo(path, 7.2F, 7.3F, 6.0F, 8.5F, 6.0F, 9.9F);
    lineTo(path, 6.0F, 32.7F);
    cubicTo(path, 6.0F, 34.2F, 7.2F, 35.4F, 8.7F, 35.4F);
    lineTo(path, 16.3F, 35.4F);
    cubicTo(path, 16.8F, 35.4F, 17.3F, 35.6F, 17.6F, 35.9F);
    lineTo(path, 23.9F, 42.2F);
    lineTo(path, 30.1F, 35.9F);
    cubicTo(path, 30.4F, 35.6F, 30.8F, 35.4F, 31.2F, 35.4F);
    lineTo(path, 31.5F, 35.4F);
    lineTo(path, 39.0F, 35.4F);
    cubicTo(path, 40.5F, 35.4F, 41.7F, 34.2F, 41.7F, 32.7F);
    lineTo(path, 41.7F, 9.9F);
    cubicTo(path, 41.7F, 8.5F, 40.5F, 7.3F, 39.0F, 7.3F);
    closePath(path);
    // The smile lies inside that hole and is traced clockwise again, so its winding count is
    // nonzero and it is filled.
    moveTo(path, 19.2F, 25.4F);
    cubicTo(path, 20.6F, 26.8F, 22.5F, 27.7F, 24.5F, 27.7F);
    cubicTo(path, 26.5F, 27.7F, 28.4F, 26.9F, 29.7F, 25.4F);
    cubicTo(path, 30.4F, 24.7F, 31.6F, 24.7F, 32.4F, 25.4F);
    cubicTo(path, 33.1F, 26.1F, 33.2F, 27.3F, 32.5F, 28.1F);
    cubicTo(path, 30.4F, 30.2F, 27.5F, 31.5F, 24.5F, 31.5F);
    cubicTo(path, 21.4F, 31.5F, 18.5F, 30.2F, 16.4F, 27.9F);
    cubicTo(path, 15.7F, 27.2F, 15.8F, 26.0F, 16.5F, 25.3F);
    cubicTo(path, 17.3F, 24.6F, 18.5F, 24.6F, 19.2F, 25.4F);
    closePath(path);
    setFillType(path, Path.FillType.WINDING);
    drawPath(canvas, path, paint1);
    // Runs last, after the only draw call, because every paint and path used above was obtained
    // with this looper.
    recycleForLooper(looper);
  }
}
