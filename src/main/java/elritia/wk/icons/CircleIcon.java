/*
 * Draws a 116 by 116 play button on the Canvas from args[0]: a translucent dark disc, then a thin
 * ring in colors[1], then a rounded right-pointing triangle in colors[2]. One Paint is recoloured
 * between the three drawPath calls, and resetPools runs last with the Looper from args[1].
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CircleIcon extends SvgNode {
  public CircleIcon() {
    alpha = 0;
    width = 116;
    height = 116;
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
    Paint _paint = obtainPaintCopy(_looper, _paint0);
    // The alpha byte 0xb3 is 179 of 255, so this disc (radius about 56.8 around (58, 58)) is
    // roughly 70 percent opaque.
    _paint.setColor(0xb3222222);
    Path _path = obtainPath(_looper);
    moveTo(_path, 58.0f, 114.9f);
    cubicTo(_path, 26.7f, 114.9f, 1.2f, 89.4f, 1.2f, 58.1f);
    cubicTo(_path, 1.2f, 26.8f, 26.7f, 1.4f, 58.0f, 1.4f);
    cubicTo(_path, 89.3f, 1.4f, 114.8f, 26.9f, 114.8f, 58.2f);
    cubicTo(_path, 114.8f, 89.5f, 89.3f, 114.9f, 58.0f, 114.9f);
    _path.close();
    _path.setFillType(Path.FillType.EVEN_ODD);
    _canvas.drawPath(_path, _paint);
    _paint.setColor(this.colors[1]);
    Path _path0 = obtainPath(_looper);
    moveTo(_path0, 58.0f, 2.7f);
    cubicTo(_path0, 88.6f, 2.7f, 113.5f, 27.6f, 113.5f, 58.2f);
    cubicTo(_path0, 113.5f, 88.8f, 88.6f, 113.7f, 58.0f, 113.7f);
    cubicTo(_path0, 27.4f, 113.7f, 2.5f, 88.8f, 2.5f, 58.2f);
    cubicTo(_path0, 2.5f, 27.6f, 27.4f, 2.7f, 58.0f, 2.7f);
    // This outer circle (radius 58) runs counterclockwise and the inner one above (radius 55.5)
    // runs clockwise. Under WINDING they cancel inside the inner circle, so only a ring 2.5 units
    // wide is filled.
    moveTo(_path0, 58.0f, 0.2f);
    cubicTo(_path0, 26.0f, 0.2f, 0.0f, 26.2f, 0.0f, 58.2f);
    cubicTo(_path0, 0.0f, 90.2f, 26.0f, 116.2f, 58.0f, 116.2f);
    cubicTo(_path0, 90.0f, 116.2f, 116.0f, 90.2f, 116.0f, 58.2f);
    cubicTo(_path0, 116.0f, 26.1f, 90.0f, 0.2f, 58.0f, 0.2f);
    lineTo(_path0, 58.0f, 0.2f);
    _path0.close();
    _path0.setFillType(Path.FillType.WINDING);
    _canvas.drawPath(_path0, _paint);
    _paint.setColor(this.colors[2]);
    Path _path1 = obtainPath(_looper);
    // The tip reaches about x 82.5 at y 58, and the flat side lies on x = 43.5 between y 39 and
    // 77.
    moveTo(_path1, 81.0f, 60.6f);
    lineTo(_path1, 48.0f, 79.6f);
    cubicTo(_path1, 46.0f, 80.8f, 43.5f, 79.3f, 43.5f, 77.0f);
    lineTo(_path1, 43.5f, 39.0f);
    cubicTo(_path1, 43.5f, 36.7f, 46.0f, 35.2f, 48.0f, 36.4f);
    lineTo(_path1, 80.9f, 55.4f);
    cubicTo(_path1, 83.0f, 56.6f, 83.0f, 59.4f, 81.0f, 60.6f);
    _path1.close();
    _path1.setFillType(Path.FillType.WINDING);
    _canvas.drawPath(_path1, _paint);
    resetPools(_looper);
  }
}
