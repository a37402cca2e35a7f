/*
 * Strokes two arcs and two chevron arrowheads at a fixed 56 by 56 design size. One stroke paint
 * serves all four paths. Before each path its color is reset from the matching colors entry and
 * its width, cap and join are applied again, so each path can be recolored through its own index.
 * Paths are drawn one after another, and the pools are reset at the end.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class RefreshIcon2 extends SvgNode {
  {
  alpha = 0; width = 56; height = 56;
  this.minSdkVersion = 0;
  this.colors = new int[] {0xffdddddd, 0xffdddddd, 0xffdddddd, 0xffdddddd };
  }

  @Override
  public final void onChange(Object... args) {
    Canvas canvas = (Canvas) args[0];
    Looper looper = (Looper) args[1];

final Paint oPaint = obtainPaint(looper); oPaint.setFlags(389); oPaint.setStyle(Paint.Style.STROKE);
final Paint strokePaint = obtainPaintCopy(looper, oPaint);
  strokePaint.setColor(colors[0]);
  applyStrokeWidth(strokePaint, 2.0f);
  strokePaint.setStrokeCap(Paint.Cap.ROUND);
  strokePaint.setStrokeJoin(Paint.Join.ROUND);
  final Path path0 = obtainPath(looper);
  // Lower arc from (43.4, 34.8) sweeping under the center to (11.7, 26.0). The chevron in path3
  // has its tip at (11.7, 23.7), just above that end.
  moveTo(path0, 43.4f, 34.8f);
  cubicTo(path0, 40.1f, 41.7f, 32.4f, 46.4f, 24.3f, 44.5f);
  cubicTo(path0, 15.8f, 42.4f, 10.1f, 33.8f, 11.7f, 26.0f);
  canvas.drawPath(path0, strokePaint);
  strokePaint.setColor(colors[1]);
  applyStrokeWidth(strokePaint, 2.0f);
  strokePaint.setStrokeCap(Paint.Cap.ROUND);
  strokePaint.setStrokeJoin(Paint.Join.ROUND);
  final Path path1 = obtainPath(looper);
  // Upper arc from (45.4, 25.0) over the top to (15.4, 17.0). The chevron in path2 has its tip at
  // (45.9, 27.0), just below this start.
  moveTo(path1, 45.4f, 25.0f);
  cubicTo(path1, 43.9f, 18.5f, 39.0f, 13.4f, 32.5f, 11.6f);
  cubicTo(path1, 25.9f, 9.9f, 20.0f, 12.0f, 15.4f, 17.0f);
  canvas.drawPath(path1, strokePaint);
  strokePaint.setColor(colors[2]);
  applyStrokeWidth(strokePaint, 2.0f);
  strokePaint.setStrokeCap(Paint.Cap.ROUND);
  strokePaint.setStrokeJoin(Paint.Join.ROUND);
  final Path path2 = obtainPath(looper);
  moveTo(path2, 50.9f, 19.0f);
  lineTo(path2, 45.9f, 27.0f);
  lineTo(path2, 37.9f, 22.0f);
  path2.setFillType(Path.FillType.EVEN_ODD);
  canvas.drawPath(path2, strokePaint);
  strokePaint.setColor(colors[3]);
  applyStrokeWidth(strokePaint, 2.0f);
  strokePaint.setStrokeCap(Paint.Cap.ROUND);
  strokePaint.setStrokeJoin(Paint.Join.ROUND);
  final Path path3 = obtainPath(looper);
  // Open chevron with its arms at (5.1, 30.5) and (18.4, 30.3), so it strokes as an arrowhead
  // rather than a triangle.
  moveTo(path3, 5.1f, 30.5f);
  lineTo(path3, 11.7f, 23.7f);
  lineTo(path3, 18.4f, 30.3f);
  path3.setFillType(Path.FillType.EVEN_ODD);
  canvas.drawPath(path3, strokePaint);
  resetPools(looper);
  }

}
