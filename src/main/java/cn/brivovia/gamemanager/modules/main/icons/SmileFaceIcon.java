/*
 * Draws a 142 by 142 icon: a filled square background, two filled circles, and a thick stroked
 * curve below them. They are painted in that order, so each later shape lies on top of the square.
 * One fill copy is recolored for the first three shapes, and a separate stroke copy draws the
 * curve. No matrices or canvas saves are used, so path coordinates map directly onto the canvas.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import cn.elravo.svg.SvgElement;

public class SmileFaceIcon extends SvgElement {
  public SmileFaceIcon() {
    this.flags = 0;
    this.width = 142;
    this.height = 142;
    this.minSdk = 0x0;
    // Index 0 fills the background. Indexes 1 to 3 are equal, but the two circles and the curve
    // each read their own index.
    this.colors = new int[] {
      0xfffef7e7, 0xffff9034, 0xffff9034, 0xffff9034
    };
  }

  @Override
  public void draw(Object... op) {
    android.graphics.Canvas canvas = (android.graphics.Canvas)op[0];
    android.os.Looper looper = (android.os.Looper)op[1];

    android.graphics.Paint paint_0 = obtainPaint(looper);
    setPaintFlags(paint_0, 389);
    setPaintStyle(paint_0, android.graphics.Paint.Style.FILL);

    android.graphics.Paint paint_1 = obtainPaint(looper);
    setPaintFlags(paint_1, 389);
    setPaintStyle(paint_1, android.graphics.Paint.Style.STROKE);

    android.graphics.Paint paint_2 = copyPaint(looper, paint_0);
    setPaintColor(paint_2, colors[0]);
    android.graphics.Path path_3 = obtainPath(looper);
    // Covers the whole 0 to 142 square, so it paints every pixel of the icon before the other
    // shapes.
    moveTo(path_3, 0.0f, 0.0f);
    lineTo(path_3, 142.0f, 0.0f);
    lineTo(path_3, 142.0f, 142.0f);
    lineTo(path_3, 0.0f, 142.0f);
    lineTo(path_3, 0.0f, 0.0f);
    closePath(path_3);
    drawPath(canvas, path_3, paint_2);
    setPaintColor(paint_2, colors[1]);
    android.graphics.Path path_6 = obtainPath(looper);
    // Circle centered at (32, 54.2) with radius 11, traced as four cubic quarter arcs. The next
    // path repeats it centered at x 111.
    moveTo(path_6, 32.0f, 43.2f);
    cubicTo(path_6, 38.1f, 43.2f, 43.0f, 48.1f, 43.0f, 54.2f);
    cubicTo(path_6, 43.0f, 60.3f, 38.1f, 65.2f, 32.0f, 65.2f);
    cubicTo(path_6, 25.9f, 65.2f, 21.0f, 60.3f, 21.0f, 54.2f);
    cubicTo(path_6, 21.0f, 48.1f, 25.9f, 43.2f, 32.0f, 43.2f);
    closePath(path_6);
    drawPath(canvas, path_6, paint_2);
    setPaintColor(paint_2, colors[2]);
    android.graphics.Path path_8 = obtainPath(looper);
    moveTo(path_8, 111.0f, 43.2f);
    cubicTo(path_8, 117.1f, 43.2f, 122.0f, 48.1f, 122.0f, 54.2f);
    cubicTo(path_8, 122.0f, 60.3f, 117.1f, 65.2f, 111.0f, 65.2f);
    cubicTo(path_8, 104.9f, 65.2f, 100.0f, 60.3f, 100.0f, 54.2f);
    cubicTo(path_8, 100.0f, 48.1f, 104.9f, 43.2f, 111.0f, 43.2f);
    closePath(path_8);
    drawPath(canvas, path_8, paint_2);
    // Width 7 with round caps and joins. The caps reach 3.5 units past the curve's ends at (39,
    // 97.2) and (103, 97).
    android.graphics.Paint paint_10 = copyPaint(looper, paint_1);
    setPaintColor(paint_10, colors[3]);
    setStrokeWidth(paint_10, 7.0f);
    setStrokeCap(paint_10, android.graphics.Paint.Cap.ROUND);
    setStrokeJoin(paint_10, android.graphics.Paint.Join.ROUND);
    android.graphics.Path path_11 = obtainPath(looper);
    moveTo(path_11, 39.0f, 97.2f);
    cubicTo(path_11, 45.9f, 108.2f, 57.0f, 114.7f, 69.3f, 115.0f);
    cubicTo(path_11, 82.5f, 115.3f, 94.7f, 108.8f, 103.0f, 97.0f);
    drawPath(canvas, path_11, paint_10);
    // Comes after the only stroke draw, the last use of the looper's paints and paths.
    recycleForLooper(looper);
  }
}
