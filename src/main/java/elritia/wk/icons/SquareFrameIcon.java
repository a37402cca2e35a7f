/*
 * Draws a translucent dark disc filling the 56 by 56 design square, then strokes an open square
 * frame, a corner bracket and a diagonal on top of it. The fill paint is used once, for the disc.
 * The stroke paint is reused for the three line paths, with color, width, cap and join set again
 * before each. Coordinates are fixed, with no stretching to bounds.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class SquareFrameIcon extends SvgNode {
  {
  alpha = 0; width = 56; height = 56;
  this.minSdkVersion = 0;
  this.colors = new int[] {0xcc000000, 0xffdddddd, 0xffdddddd, 0xffdddddd };
  }

  @Override
  public final void onChange(Object... args) {
    Canvas canvas = (Canvas) args[0];
    Looper looper = (Looper) args[1];

final Paint fillPaint = obtainPaint(looper); fillPaint.setFlags(389); fillPaint.setStyle(Paint.Style.FILL);
final Paint oPaint = obtainPaint(looper); oPaint.setFlags(389); oPaint.setStyle(Paint.Style.STROKE);
final Paint fillPaintCopy = obtainPaintCopy(looper, fillPaint);
  fillPaintCopy.setColor(colors[0]);
  final Path path0 = obtainPath(looper);
  // Four cubics through (28, 0), (56, 28), (28, 56) and (0, 28) approximate a circle of radius 28.
  // Each control point sits 15.5 from its endpoint along the tangent, about 0.55 of the radius.
  moveTo(path0, 28.0f, 0.0f);
  cubicTo(path0, 43.5f, 0.0f, 56.0f, 12.5f, 56.0f, 28.0f);
  cubicTo(path0, 56.0f, 43.5f, 43.5f, 56.0f, 28.0f, 56.0f);
  cubicTo(path0, 12.5f, 56.0f, 0.0f, 43.5f, 0.0f, 28.0f);
  cubicTo(path0, 0.0f, 12.5f, 12.5f, 0.0f, 28.0f, 0.0f);
  path0.close();
  path0.setFillType(Path.FillType.EVEN_ODD);
  canvas.drawPath(path0, fillPaintCopy);
  final Paint strokePaint = obtainPaintCopy(looper, oPaint);
  strokePaint.setColor(colors[1]);
  applyStrokeWidth(strokePaint, 2.0f);
  strokePaint.setStrokeCap(Paint.Cap.ROUND);
  strokePaint.setStrokeJoin(Paint.Join.ROUND);
  final Path path1 = obtainPath(looper);
  // The frame runs from (25, 13) left, down, right and up to (43, 33.1). It leaves gaps in the top
  // edge between x 25 and 34.7, and in the right edge between y 21.2 and 33.1.
  moveTo(path1, 25.0f, 13.0f);
  lineTo(path1, 13.0f, 13.0f);
  lineTo(path1, 13.0f, 43.0f);
  lineTo(path1, 43.0f, 43.0f);
  lineTo(path1, 43.0f, 33.1f);
  path1.setFillType(Path.FillType.EVEN_ODD);
  canvas.drawPath(path1, strokePaint);
  strokePaint.setColor(colors[2]);
  applyStrokeWidth(strokePaint, 2.0f);
  strokePaint.setStrokeCap(Paint.Cap.ROUND);
  strokePaint.setStrokeJoin(Paint.Join.ROUND);
  final Path path2 = obtainPath(looper);
  // Fills the top-right corner between those gaps. The diagonal in path3 starts at that corner
  // (43, 13) and runs to (23, 33).
  moveTo(path2, 34.7f, 13.0f);
  lineTo(path2, 43.0f, 13.0f);
  lineTo(path2, 43.0f, 21.2f);
  path2.setFillType(Path.FillType.EVEN_ODD);
  canvas.drawPath(path2, strokePaint);
  strokePaint.setColor(colors[3]);
  applyStrokeWidth(strokePaint, 2.0f);
  strokePaint.setStrokeCap(Paint.Cap.ROUND);
  strokePaint.setStrokeJoin(Paint.Join.ROUND);
  final Path path3 = obtainPath(looper);
  moveTo(path3, 43.0f, 13.0f);
  lineTo(path3, 23.0f, 33.0f);
  canvas.drawPath(path3, strokePaint);
  resetPools(looper);
  }
}
