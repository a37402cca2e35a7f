/*
 * Strokes the outline of a right-pointing triangle at a fixed 56 by 56 design size, with no
 * stretching to bounds. It uses one pooled stroke paint and one path, and resets the pools after
 * drawing.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class PlayIcon extends SvgNode {
  {
  alpha = 0; width = 56; height = 56;
  this.minSdkVersion = 0;
  this.colors = new int[] {0xffdddddd };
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
  // The outline returns to its start with lineTo instead of close(), so the start point gets two
  // round caps rather than a join. With ROUND cap and join it looks the same.
  moveTo(path0, 17.0f, 12.0f);
  lineTo(path0, 39.0f, 28.0f);
  lineTo(path0, 17.0f, 44.0f);
  lineTo(path0, 17.0f, 12.0f);
  path0.setFillType(Path.FillType.WINDING);
  canvas.drawPath(path0, strokePaint);
  resetPools(looper);
  }
}
