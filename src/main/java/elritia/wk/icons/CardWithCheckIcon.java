/*
 * Draws a rounded card with an orange outline and an orange corner triangle that holds a white
 * check, and stretches the card to the bounds it is given. onChange reads a Canvas, a Looper and a
 * Rect from its arguments and derives bounds. It then draws three paths in order, so each one
 * paints over the ones before it: the card fill and outline, the corner triangle, then the check.
 * Paints and paths come from obtain calls keyed by the looper, and resetPools runs once drawing is
 * done.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CardWithCheckIcon extends SvgNode {
  {
  // The design size is 89 by 57. bounds is allocated once here and reused on every onChange call.
  alpha = 3; width = 89; height = 57;
  bounds = new Rect();
  this.minSdkVersion = 0;
  this.colors = new int[] {0xffffffff, 0xfff67b29, 0xff000000, 0xffffffff };
  }

  @Override
  public final void onChange(Object... args) {
    // Arguments are positional: a Canvas, a Looper and a Rect. Wrong types, or fewer than three
    // arguments, throw before anything is drawn.
    Canvas canvas = (Canvas) args[0];
    Looper looper = (Looper) args[1];
    // Every bounds-relative coordinate below reads bounds, so this call has to come before the
    // first path is built.
    scaleRect((Rect) args[2], bounds, scaleX, scaleY);

final Paint fillPaint = obtainPaint(looper); fillPaint.setFlags(389); fillPaint.setStyle(Paint.Style.FILL);
final Paint oPaint = obtainPaint(looper); oPaint.setFlags(389); oPaint.setStyle(Paint.Style.STROKE);
final Paint fillPaintCopy = obtainPaintCopy(looper, fillPaint);
  final Paint strokePaint = obtainPaintCopy(looper, oPaint);
  fillPaintCopy.setColor(colors[0]);
  strokePaint.setColor(colors[1]);
  applyStrokeWidth(strokePaint, 2.0f);
  final Path path0 = obtainPath(looper);
  // Left and top coordinates stay fixed, while right and bottom ones add bounds.width() - 90 and
  // bounds.height() - 58. Corners therefore keep their size and only the straight edges stretch.
  // For bounds of 180 by 116 the offsets are 90 and 58, which moves the right edge from 89 to 179
  // and the bottom from 57 to 115.
  moveTo(path0, 8.0f, 57.0f + (bounds.height() - 58.0f) * 1);
  cubicTo(path0, 4.1f, (bounds.height() - 58.0f) * 1 + 57.0f, 1.0f, (bounds.height() - 58.0f) * 1 + 53.9f, 1.0f, (bounds.height() - 58.0f) * 1 + 50.0f);
  lineTo(path0, 1.0f, 8.0f);
  cubicTo(path0, 1.0f, 4.1f, 4.1f, 1.0f, 8.0f, 1.0f);
  lineTo(path0, 82.0f + (bounds.width() - 90.0f) * 1, 1.0f);
  cubicTo(path0, (bounds.width() - 90.0f) * 1 + 85.9f, 1.0f, (bounds.width() - 90.0f) * 1 + 89.0f, 4.1f, (bounds.width() - 90.0f) * 1 + 89.0f, 8.0f);
  lineTo(path0, 89.0f + (bounds.width() - 90.0f) * 1, 50.0f + (bounds.height() - 58.0f) * 1);
  cubicTo(path0, (bounds.width() - 90.0f) * 1 + 89.0f, (bounds.height() - 58.0f) * 1 + 53.9f, (bounds.width() - 90.0f) * 1 + 85.9f, (bounds.height() - 58.0f) * 1 + 57.0f, (bounds.width() - 90.0f) * 1 + 82.0f, (bounds.height() - 58.0f) * 1 + 57.0f);
  lineTo(path0, 8.0f, 57.0f + (bounds.height() - 58.0f) * 1);
  path0.close();
  path0.setFillType(Path.FillType.EVEN_ODD);
  canvas.drawPath(path0, fillPaintCopy);
  canvas.drawPath(path0, strokePaint);
  final Paint fillPaintCopy0 = obtainPaintCopy(looper, fillPaint);
  // This color is hard-coded rather than read from colors, so changing colors[1] recolors the
  // outline but not this triangle.
  fillPaintCopy0.setColor(0xfff67b29);
  final Path path1 = obtainPath(looper);
  // Triangle in the bottom-right corner: down the right edge from y 22 to 50, round the corner to
  // (82, 58), along the bottom to x 48, then diagonally back to the start. It reaches 90 and 58,
  // one unit past the card outline at 89 and 57.
  moveTo(path1, 90.0f + (bounds.width() - 90.0f) * 1, 22.0f + (bounds.height() - 58.0f) * 1);
  lineTo(path1, 90.0f + (bounds.width() - 90.0f) * 1, 50.0f + (bounds.height() - 58.0f) * 1);
  cubicTo(path1, (bounds.width() - 90.0f) * 1 + 90.0f, (bounds.height() - 58.0f) * 1 + 54.4f, (bounds.width() - 90.0f) * 1 + 86.4f, (bounds.height() - 58.0f) * 1 + 58.0f, (bounds.width() - 90.0f) * 1 + 82.0f, (bounds.height() - 58.0f) * 1 + 58.0f);
  lineTo(path1, 48.0f + (bounds.width() - 90.0f) * 1, 58.0f + (bounds.height() - 58.0f) * 1);
  lineTo(path1, 90.0f + (bounds.width() - 90.0f) * 1, 22.0f + (bounds.height() - 58.0f) * 1);
  path1.close();
  path1.setFillType(Path.FillType.EVEN_ODD);
  canvas.drawPath(path1, fillPaintCopy0);
  final Paint strokePaint0 = obtainPaintCopy(looper, oPaint);
  strokePaint0.setColor(colors[3]);
  applyStrokeWidth(strokePaint0, 2.0f);
  strokePaint0.setStrokeCap(Paint.Cap.ROUND);
  strokePaint0.setStrokeJoin(Paint.Join.ROUND);
  final Path path2 = obtainPath(looper);
  // Two-segment polyline that is never closed, so it strokes as a check with round ends on top of
  // the triangle.
  moveTo(path2, 68.9f + (bounds.width() - 90.0f) * 1, 46.7f + (bounds.height() - 58.0f) * 1);
  lineTo(path2, 74.3f + (bounds.width() - 90.0f) * 1, 52.100002f + (bounds.height() - 58.0f) * 1);
  lineTo(path2, 85.5f + (bounds.width() - 90.0f) * 1, 40.9f + (bounds.height() - 58.0f) * 1);
  path2.setFillType(Path.FillType.EVEN_ODD);
  canvas.drawPath(path2, strokePaint0);
  // Runs after the last drawPath, since every paint and path used above came from the pools for
  // this looper.
  resetPools(looper);
  }

  @Override
  public final boolean isVisibleIn(Rect clip) {
    // Writes 8 into all four sides of clip, overwriting what the caller passed. Because those
    // values are nonzero, the method always returns true.
    clip.left  = 8; clip.top = 8;
    clip.right = 8; clip.bottom = 8;
    return 0 != (clip.left | clip.top | clip.right | clip.bottom);
  }
}
