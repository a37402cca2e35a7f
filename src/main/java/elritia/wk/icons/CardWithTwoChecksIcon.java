/*
 * Draws a rounded orange-outlined card with an orange corner triangle, and on top of it two white
 * strokes that cross as an X; the card is stretched to the given bounds. onChange takes a Canvas,
 * a Looper and a Rect, derives bounds, and then draws the card, the triangle and the two strokes
 * in that order. All paints and paths come from the looper's pools, which are reset after the last
 * draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CardWithTwoChecksIcon extends SvgNode {
  {
  // The design size is 89 by 57. colors has five entries: colors[3] and colors[4] color the two
  // crossing strokes separately.
  alpha = 3; width = 89; height = 57;
  bounds = new Rect();
  this.minSdkVersion = 0;
  this.colors = new int[] {0xffffffff, 0xfff67b29, 0xff000000, 0xffffffff, 0xffffffff };
  }

  @Override
  public final void onChange(Object... args) {
    Canvas canvas = (Canvas) args[0];
    Looper looper = (Looper) args[1];
    // bounds must be derived here, before any path, because every stretched coordinate below reads
    // it.
    scaleRect((Rect) args[2], bounds, scaleX, scaleY);

final Paint fillPaint = obtainPaint(looper); fillPaint.setFlags(389); fillPaint.setStyle(Paint.Style.FILL);
final Paint oPaint = obtainPaint(looper); oPaint.setFlags(389); oPaint.setStyle(Paint.Style.STROKE);
final Paint fillPaintCopy = obtainPaintCopy(looper, fillPaint);
  final Paint strokePaint = obtainPaintCopy(looper, oPaint);
  fillPaintCopy.setColor(colors[0]);
  strokePaint.setColor(colors[1]);
  applyStrokeWidth(strokePaint, 2.0f);
  final Path path0 = obtainPath(looper);
  // Right and bottom coordinates shift by bounds.width() - 90 and bounds.height() - 58; left and
  // top ones stay fixed. For bounds of 120 by 70 the shifts are 30 and 12, so the right edge moves
  // from 89 to 119 and the bottom from 57 to 69.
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
  // Hard-coded instead of taken from colors, so this triangle ignores edits to colors[1].
  fillPaintCopy0.setColor(0xfff67b29);
  final Path path1 = obtainPath(looper);
  // The triangle's right and bottom edges lie on the card outline's lines at x 89 and y 57. It
  // runs from y 21.6 down the right edge, round the corner, left to x 47.5, then diagonally back.
  moveTo(path1, 89.0f + (bounds.width() - 90.0f) * 1, 21.6f + (bounds.height() - 58.0f) * 1);
  lineTo(path1, 89.0f + (bounds.width() - 90.0f) * 1, 49.1f + (bounds.height() - 58.0f) * 1);
  cubicTo(path1, (bounds.width() - 90.0f) * 1 + 89.0f, (bounds.height() - 58.0f) * 1 + 53.399998f, (bounds.width() - 90.0f) * 1 + 85.5f, (bounds.height() - 58.0f) * 1 + 57.0f, (bounds.width() - 90.0f) * 1 + 81.1f, (bounds.height() - 58.0f) * 1 + 57.0f);
  lineTo(path1, 47.5f + (bounds.width() - 90.0f) * 1, 57.0f + (bounds.height() - 58.0f) * 1);
  lineTo(path1, 89.0f + (bounds.width() - 90.0f) * 1, 21.6f + (bounds.height() - 58.0f) * 1);
  path1.close();
  path1.setFillType(Path.FillType.EVEN_ODD);
  canvas.drawPath(path1, fillPaintCopy0);
  final Paint strokePaint0 = obtainPaintCopy(looper, oPaint);
  strokePaint0.setColor(colors[3]);
  applyStrokeWidth(strokePaint0, 2.0f);
  strokePaint0.setStrokeCap(Paint.Cap.ROUND);
  strokePaint0.setStrokeJoin(Paint.Join.ROUND);
  final Path path2 = obtainPath(looper);
  // path2 and path3 are the two diagonals of the square from x 72.6 to 82.7 and y 41.6 to 51.7, so
  // they cross at about (77.65, 46.65).
  moveTo(path2, 72.6f + (bounds.width() - 90.0f) * 1, 41.600002f + (bounds.height() - 58.0f) * 1);
  lineTo(path2, 82.700005f + (bounds.width() - 90.0f) * 1, 51.7f + (bounds.height() - 58.0f) * 1);
  canvas.drawPath(path2, strokePaint0);
  // strokePaint0 is reused instead of a new copy. Its color is reset from colors[4], and width,
  // cap and join are set again to the same values before path3.
  strokePaint0.setColor(colors[4]);
  applyStrokeWidth(strokePaint0, 2.0f);
  strokePaint0.setStrokeCap(Paint.Cap.ROUND);
  strokePaint0.setStrokeJoin(Paint.Join.ROUND);
  final Path path3 = obtainPath(looper);
  moveTo(path3, 82.700005f + (bounds.width() - 90.0f) * 1, 41.600002f + (bounds.height() - 58.0f) * 1);
  lineTo(path3, 72.6f + (bounds.width() - 90.0f) * 1, 51.7f + (bounds.height() - 58.0f) * 1);
  canvas.drawPath(path3, strokePaint0);
  // Called only after both crossing strokes are drawn, since they use pooled paths and the pooled
  // paint.
  resetPools(looper);
  }

  @Override
  public final boolean isVisibleIn(Rect clip) {
    // Overwrites every side of clip with 8; those nonzero values make the result always true.
    clip.left  = 8; clip.top = 8;
    clip.right = 8; clip.bottom = 8;
    return 0 != (clip.left | clip.top | clip.right | clip.bottom);
  }
}
