/*
 * Draws a 40 by 40 icon as three filled shapes. Each shape is a path that is built and then
 * painted with one fill paint whose color is switched between draws. Shapes are painted in order,
 * so a later one covers an earlier one where they overlap. The caller passes the Canvas and the
 * Looper in draw's arguments, and every paint and path is obtained through that looper.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import cn.elravo.svg.SvgElement;

public class AndroidRobotIcon extends SvgElement {
  public AndroidRobotIcon() {
    this.flags = 0;
    this.width = 40;
    this.height = 40;
    this.minSdk = 0x0;
    // Opaque ARGB colors, one per shape in drawing order. draw reads indexes 0 to 2, so the array
    // needs at least three entries.
    this.colors = new int[] {
      0xffff5c24, 0xfff64129, 0xffffaf30
    };
  }

  @Override
  public void draw(Object... op) {
    // op must hold a Canvas at index 0 and a Looper at index 1. A shorter array fails here with an
    // ArrayIndexOutOfBoundsException, and other types fail with a ClassCastException.
    android.graphics.Canvas canvas = (android.graphics.Canvas)op[0];
    android.os.Looper looper = (android.os.Looper)op[1];

    android.graphics.Paint paint_0 = obtainPaint(looper);
    setPaintFlags(paint_0, 389);
    setPaintStyle(paint_0, android.graphics.Paint.Style.FILL);

    // paint_0 is used only as the template. Every shape below is drawn with this copy, which keeps
    // the fill style and flags and only has its color changed.
    android.graphics.Paint paint_1 = copyPaint(looper, paint_0);
    setPaintColor(paint_1, colors[0]);
    android.graphics.Path path_2 = obtainPath(looper);
    // Rounded rectangle spanning x 4 to 36 and y 14.9 to 37.3. Cubic curves of about 2 units bend
    // its corners.
    moveTo(path_2, 8.0f, 14.9f);
    lineTo(path_2, 32.0f, 14.9f);
    cubicTo(path_2, 34.2f, 14.9f, 36.0f, 16.7f, 36.0f, 18.9f);
    lineTo(path_2, 36.0f, 33.6f);
    cubicTo(path_2, 36.0f, 35.8f, 34.2f, 37.3f, 32.0f, 37.3f);
    lineTo(path_2, 8.0f, 37.3f);
    cubicTo(path_2, 5.8f, 37.3f, 4.0f, 35.8f, 4.0f, 33.6f);
    lineTo(path_2, 4.0f, 18.9f);
    cubicTo(path_2, 4.0f, 16.7f, 5.8f, 14.9f, 8.0f, 14.9f);
    closePath(path_2);
    setFillType(path_2, android.graphics.Path.FillType.EVEN_ODD);
    drawPath(canvas, path_2, paint_1);
    setPaintColor(paint_1, colors[1]);
    android.graphics.Path path_5 = obtainPath(looper);
    // Bar from x 2 to 38 and y 11.3 to 17.3. It overlaps the first shape between y 14.9 and 17.3
    // and, being drawn later, covers that strip.
    moveTo(path_5, 4.0f, 11.3f);
    lineTo(path_5, 36.0f, 11.3f);
    cubicTo(path_5, 37.1f, 11.3f, 38.0f, 12.2f, 38.0f, 13.3f);
    lineTo(path_5, 38.0f, 15.3f);
    cubicTo(path_5, 38.0f, 16.4f, 37.1f, 17.3f, 36.0f, 17.3f);
    lineTo(path_5, 4.0f, 17.3f);
    cubicTo(path_5, 2.9f, 17.3f, 2.0f, 16.4f, 2.0f, 15.3f);
    lineTo(path_5, 2.0f, 13.3f);
    cubicTo(path_5, 2.0f, 12.1f, 2.9f, 11.3f, 4.0f, 11.3f);
    closePath(path_5);
    setFillType(path_5, android.graphics.Path.FillType.EVEN_ODD);
    drawPath(canvas, path_5, paint_1);
    setPaintColor(paint_1, colors[2]);
    android.graphics.Path path_8 = obtainPath(looper);
    // First contour: a wide top outline reaching up to y 2.7, joined to a vertical strip from x 16
    // to 24 that runs down to y 37.3, the first shape's bottom edge.
    moveTo(path_8, 35.2f, 5.2f);
    cubicTo(path_8, 33.9f, 3.4f, 32.4f, 2.7f, 31.1f, 2.7f);
    cubicTo(path_8, 29.8f, 2.7f, 28.6f, 3.2f, 27.7f, 3.8f);
    cubicTo(path_8, 26.6f, 4.4f, 24.6f, 6.3f, 23.0f, 7.8f);
    lineTo(path_8, 23.0f, 7.7f);
    lineTo(path_8, 17.2f, 7.7f);
    lineTo(path_8, 17.2f, 7.8f);
    cubicTo(path_8, 15.7f, 6.3f, 13.6f, 4.4f, 12.5f, 3.8f);
    cubicTo(path_8, 11.5f, 3.3f, 10.3f, 2.8f, 9.0f, 2.8f);
    cubicTo(path_8, 7.6f, 2.8f, 6.1f, 3.4f, 4.9f, 5.3f);
    cubicTo(path_8, 2.4f, 8.9f, 6.0f, 11.8f, 9.7f, 11.8f);
    cubicTo(path_8, 9.7f, 11.8f, 9.8f, 11.8f, 9.8f, 11.8f);
    cubicTo(path_8, 11.1f, 11.8f, 12.5f, 11.8f, 13.8f, 11.8f);
    cubicTo(path_8, 14.6f, 11.8f, 15.3f, 11.8f, 16.0f, 11.8f);
    lineTo(path_8, 16.0f, 37.3f);
    lineTo(path_8, 24.0f, 37.3f);
    lineTo(path_8, 24.0f, 11.7f);
    cubicTo(path_8, 24.7f, 11.7f, 25.4f, 11.7f, 26.2f, 11.7f);
    cubicTo(path_8, 27.5f, 11.7f, 29.0f, 11.7f, 30.2f, 11.7f);
    cubicTo(path_8, 30.2f, 11.7f, 30.3f, 11.7f, 30.3f, 11.7f);
    cubicTo(path_8, 34.1f, 11.8f, 37.7f, 8.8f, 35.2f, 5.2f);
    closePath(path_8);
    // The next two contours lie within the first. With EVEN_ODD fill, area covered by both the
    // first contour and one of these is left unpainted.
    moveTo(path_8, 7.7f, 9.8f);
    cubicTo(path_8, 4.9f, 9.3f, 4.5f, 6.2f, 5.6f, 5.0f);
    cubicTo(path_8, 6.1f, 4.4f, 6.9f, 4.1f, 7.8f, 4.1f);
    cubicTo(path_8, 8.6f, 4.1f, 9.4f, 4.3f, 10.2f, 4.7f);
    cubicTo(path_8, 11.7f, 5.4f, 16.9f, 10.3f, 16.9f, 10.3f);
    cubicTo(path_8, 16.9f, 10.3f, 16.9f, 10.3f, 16.8f, 10.3f);
    cubicTo(path_8, 15.9f, 10.3f, 10.0f, 10.3f, 7.7f, 9.8f);
    closePath(path_8);
    moveTo(path_8, 32.3f, 9.8f);
    cubicTo(path_8, 29.9f, 10.3f, 24.1f, 10.3f, 23.2f, 10.3f);
    cubicTo(path_8, 23.1f, 10.3f, 23.1f, 10.3f, 23.1f, 10.3f);
    cubicTo(path_8, 23.1f, 10.3f, 28.3f, 5.4f, 29.8f, 4.7f);
    cubicTo(path_8, 30.6f, 4.3f, 31.4f, 4.1f, 32.2f, 4.1f);
    cubicTo(path_8, 33.1f, 4.1f, 33.8f, 4.4f, 34.4f, 5.0f);
    cubicTo(path_8, 35.5f, 6.2f, 35.1f, 9.3f, 32.3f, 9.8f);
    closePath(path_8);
    setFillType(path_8, android.graphics.Path.FillType.EVEN_ODD);
    drawPath(canvas, path_8, paint_1);
    // Runs after the last drawPath, so no paint or path obtained above is used after this call.
    recycleForLooper(looper);
  }
}
