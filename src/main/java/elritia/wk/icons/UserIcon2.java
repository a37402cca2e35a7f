/*
 * Strokes two open outlines at a fixed 32 by 32 design size, using white round-capped lines. One
 * is a loop whose curves descend to two ends at y 26.5; the other is a partial outline to its
 * right. One stroke paint is reused: its color is reset from colors[0] and then colors[1], with
 * width, cap and join reapplied. The pools are reset after both draws.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class UserIcon2 extends SvgNode {
  {
  alpha = 0; width = 32; height = 32;
  this.minSdkVersion = 0;
  this.colors = new int[] {0xffffffff, 0xffffffff};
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
  // Right-side outline: an arc from (20.2, 5.5) round to (25.4, 18.5), a short kink, then a curve
  // down to (29.8, 26.4). It is never closed and has no left side.
  moveTo(path0, 20.2f, 5.5f);
  cubicTo(path0, 24.3f, 5.5f, 27.6f, 8.9f, 27.6f, 13.1f);
  cubicTo(path0, 27.6f, 15.1f, 26.8f, 17.1f, 25.4f, 18.5f);
  cubicTo(path0, 25.5f, 18.6f, 25.6f, 18.7f, 25.8f, 18.8f);
  cubicTo(path0, 27.5f, 20.2f, 29.8f, 23.2f, 29.8f, 26.4f);
  canvas.drawPath(path0, strokePaint);
  strokePaint.setColor(colors[1]);
  applyStrokeWidth(strokePaint, 2.0f);
  strokePaint.setStrokeCap(Paint.Cap.ROUND);
  strokePaint.setStrokeJoin(Paint.Join.ROUND);
  final Path path1 = obtainPath(looper);
  // Starts at the lower-left end (2, 26.5) and rises into a loop spanning x 4.3 to 19.7 around
  // (12, 13.2). It then descends to the right end (22, 26.5) without closing.
  moveTo(path1, 2.0f, 26.5f);
  cubicTo(path1, 2.0f, 23.3f, 4.4f, 20.4f, 6.1f, 19.0f);
  cubicTo(path1, 6.3f, 18.9f, 6.4f, 18.7f, 6.6f, 18.6f);
  cubicTo(path1, 5.1f, 17.2f, 4.3f, 15.2f, 4.3f, 13.2f);
  cubicTo(path1, 4.3f, 9.0f, 7.8f, 5.6f, 12.0f, 5.6f);
  cubicTo(path1, 16.2f, 5.6f, 19.7f, 9.0f, 19.7f, 13.2f);
  cubicTo(path1, 19.7f, 15.2f, 18.9f, 17.2f, 17.4f, 18.6f);
  cubicTo(path1, 17.5f, 18.7f, 17.6f, 18.8f, 17.8f, 18.9f);
  cubicTo(path1, 19.6f, 20.3f, 22.0f, 23.3f, 22.0f, 26.5f);
  canvas.drawPath(path1, strokePaint);
  resetPools(looper);
  }
}
