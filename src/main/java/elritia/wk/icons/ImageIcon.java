/*
 * Draws a 30 by 30 picture glyph: a white frame with rounded corners, a small stroked circle in
 * colors[1] and a stroked jagged line in colors[2]. A fill paint and a stroke paint are set up
 * first. Each paint that is drawn comes from one of them through obtainPaintCopy, and the stroked
 * one is recoloured between its two draws.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ImageIcon extends SvgNode {
  public ImageIcon() {
    alpha = 0;
    width = 30;
    height = 30;
    minSdkVersion = 0;
    colors = new int[]{
      0xff000000,
      0xffffffff,
      0xffffffff,
    };
  }

  @Override
  public final void onChange(final Object... args) {
    Canvas _canvas = (Canvas) args[0];
    Looper _looper = (Looper) args[1];
    Paint _paint0 = obtainPaint(_looper);
    _paint0.setFlags(0x185);
    _paint0.setStyle(Paint.Style.FILL);
    Paint _paint = obtainPaint(_looper);
    _paint.setFlags(0x185);
    _paint.setStyle(Paint.Style.STROKE);
    Paint _paint1 = obtainPaintCopy(_looper, _paint0);
    _paint1.setColor(0xffffffff);
    Path _path = obtainPath(_looper);
    moveTo(_path, 27.0f, 6.0f);
    lineTo(_path, 27.0f, 25.0f);
    lineTo(_path, 3.0f, 25.0f);
    lineTo(_path, 3.0f, 6.0f);
    lineTo(_path, 27.0f, 6.0f);
    // The inner rectangle above, (3,6)-(27,25), runs clockwise, and this outer one, (1,4)-(29,27)
    // with corners of radius 2, runs counterclockwise. WINDING therefore fills only the 2-unit
    // border.
    moveTo(_path, 27.0f, 4.0f);
    lineTo(_path, 3.0f, 4.0f);
    cubicTo(_path, 1.9f, 4.0f, 1.0f, 4.9f, 1.0f, 6.0f);
    lineTo(_path, 1.0f, 25.0f);
    cubicTo(_path, 1.0f, 26.1f, 1.9f, 27.0f, 3.0f, 27.0f);
    lineTo(_path, 27.0f, 27.0f);
    cubicTo(_path, 28.1f, 27.0f, 29.0f, 26.1f, 29.0f, 25.0f);
    lineTo(_path, 29.0f, 6.0f);
    cubicTo(_path, 29.0f, 4.9f, 28.1f, 4.0f, 27.0f, 4.0f);
    lineTo(_path, 27.0f, 4.0f);
    _path.close();
    _path.setFillType(Path.FillType.WINDING);
    _canvas.drawPath(_path, _paint1);
    Paint _paint2 = obtainPaintCopy(_looper, _paint);
    _paint2.setColor(this.colors[1]);
    applyStrokeWidth(_paint2, 2.0f);
    Path _path0 = obtainPath(_looper);
    // The circle has radius 2.5 and is centred at (8.5, 12.5). A stroke of width 2 makes its
    // outline reach from x 5 to 12.
    moveTo(_path0, 8.5f, 10.0f);
    cubicTo(_path0, 9.9f, 10.0f, 11.0f, 11.1f, 11.0f, 12.5f);
    cubicTo(_path0, 11.0f, 13.9f, 9.9f, 15.0f, 8.5f, 15.0f);
    cubicTo(_path0, 7.1f, 15.0f, 6.0f, 13.9f, 6.0f, 12.5f);
    cubicTo(_path0, 6.0f, 11.1f, 7.1f, 10.0f, 8.5f, 10.0f);
    _path0.close();
    _canvas.drawPath(_path0, _paint2);
    _paint2.setColor(this.colors[2]);
    applyStrokeWidth(_paint2, 2.0f);
    Path _path1 = obtainPath(_looper);
    // The path is never closed, so the stroke ends at (27, 25) and does not join back to (2, 26).
    moveTo(_path1, 2.0f, 26.0f);
    lineTo(_path1, 9.0f, 19.0f);
    lineTo(_path1, 13.0f, 23.0f);
    lineTo(_path1, 19.0f, 16.0f);
    lineTo(_path1, 27.0f, 25.0f);
    _path1.setFillType(Path.FillType.WINDING);
    _canvas.drawPath(_path1, _paint2);
    resetPools(_looper);
  }
}
